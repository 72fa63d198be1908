// Stand-in for the Baidu Map SDK (not rebuilt here): a geographic point; written from this app's
// callers.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
