// Stand-in for the Baidu Map SDK (not rebuilt here): a change of the camera; written from this
// app's callers.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
