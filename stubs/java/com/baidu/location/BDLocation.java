// Stand-in for the Baidu Location SDK (not rebuilt here): one fix, filled by LocationClient from
// the zenraro.* system properties; written from this app's callers.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    String country;
    String province;
    String city;
    String district;
    String addrStr;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
