// Stand-in for the Baidu Location SDK (not rebuilt here): the listener the app's location
// callbacks implement; written from this app's callers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
