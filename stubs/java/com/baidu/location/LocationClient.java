// Stand-in for the Baidu location SDK (no registry serves it). There is no GPS here: the device's fix
// is whatever the host (launcher or test) passes to setDeviceLocation. Started clients report that
// fix to their listeners on the main thread, when it is set and when they start or request one.
// Nothing is reported while no fix is known.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final Set<LocationClient> STARTED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static volatile BDLocation deviceLocation;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Host hook: sets the device's current fix (null: no fix known). Every started client reports
     * it.
     */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location == null ? null : new BDLocation(location);
        if (location == null) {
            return;
        }
        List<LocationClient> clients;
        synchronized (STARTED) {
            clients = new ArrayList<>(STARTED);
        }
        for (LocationClient client : clients) {
            client.reportLater();
        }
    }

    /** Host hook: the device's current fix, or null when none is known. */
    public static BDLocation getDeviceLocation() {
        return deviceLocation;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        STARTED.add(this);
        reportLater();
    }

    public void stop() {
        started = false;
        STARTED.remove(this);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now; a started client reports the known one, if any. */
    public void requestLocation() {
        reportLater();
    }

    private void reportLater() {
        if (!started || deviceLocation == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(this::report);
    }

    private void report() {
        BDLocation known = deviceLocation;
        if (!started || known == null) {
            return;
        }
        for (BDAbstractLocationListener listener : listeners) {
            BDLocation location = new BDLocation(known);
            if (!option.wantsAddress()) {
                location.setCity(null);
            }
            listener.onReceiveLocation(location);
        }
    }
}
