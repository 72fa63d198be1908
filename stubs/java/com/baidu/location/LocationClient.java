// Stand-in for the Baidu Location SDK (not rebuilt here): a device whose position is a setting.
// start() delivers a fix on the main thread right away and then every scan span (>= 1000 ms)
// until stop(). The fix comes from system properties zenraro.lat, zenraro.lon, zenraro.radius,
// zenraro.country, zenraro.province, zenraro.city, zenraro.district, zenraro.street and
// zenraro.addr (default: the parts joined). Written from this app's callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here; the SDK client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks for one extra fix, delivered later through the listeners while the client runs.
     */
    public void requestLocation() {
        if (!started) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    /**
     * openGps and coorType are never read, so coordinates come back as set, whereas the SDK
     * converts each fix into the requested coordinate system.
     */
    private void deliver() {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("zenraro.lat", "29.9"));
        location.longitude = Double.parseDouble(System.getProperty("zenraro.lon", "122.1"));
        location.radius = Float.parseFloat(System.getProperty("zenraro.radius", "30"));
        if (option.isNeedAddress) {
            location.country = System.getProperty("zenraro.country", "中国");
            location.province = System.getProperty("zenraro.province", "浙江省");
            location.city = System.getProperty("zenraro.city", "舟山市");
            location.district = System.getProperty("zenraro.district", "普陀区");
            String street = System.getProperty("zenraro.street", "");
            location.addrStr = System.getProperty("zenraro.addr", location.country
                    + location.province + location.city + location.district + street);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
