// Stand-in for the device location SDK, which no registry serves: start() hands Android's last
// known location to the listeners, as it is (no coordinate conversion).
package com.baidu.location;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location last = manager.getLastKnownLocation(option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        BDLocation location = last == null ? null : new BDLocation(last.getLatitude(), last.getLongitude());
        for (BDLocationListener listener : listeners) {
            // Listeners are called at once on the caller's thread, with null when there is no last
            // location; the real SDK reports later from its own service.
            listener.onReceiveLocation(location);
        }
    }

    // start() hands one location at once, so there is nothing left running to stop.
    public void stop() {
    }
}
