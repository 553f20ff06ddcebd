// Stand-in for the Baidu map SDK (no registry serves it): the map controller behind a MapView. It
// draws no map; it holds the current map status, applies status updates to it in order and reports
// each change to the OnMapStatusChangeListener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayDeque;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;
    /** Reason passed to onMapStatusChangeStart: the change came from the app's own call. */
    private static final int REASON_APP_CALL = 3;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusChangeListener;
    /** Updates requested while listeners are being told about an earlier one run after it. */
    private final ArrayDeque<MapStatusUpdate> pendingUpdates = new ArrayDeque<>();
    private boolean applying;
    private boolean destroyed;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    /** There is nothing to animate, so the change is applied at once, as setMapStatus does. */
    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    void destroy() {
        destroyed = true;
        pendingUpdates.clear();
        statusChangeListener = null;
    }

    private void change(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        pendingUpdates.add(update);
        if (applying) {
            return;
        }
        applying = true;
        try {
            MapStatusUpdate next;
            while (!destroyed && (next = pendingUpdates.poll()) != null) {
                MapStatus before = status;
                MapStatus after = next.applyTo(before);
                after = new MapStatus(after.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, after.zoom)));
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(before, REASON_APP_CALL);
                }
                status = after;
                if (listener != null) {
                    listener.onMapStatusChange(after);
                    listener.onMapStatusChangeFinish(after);
                }
            }
        } finally {
            pendingUpdates.clear();
            applying = false;
        }
    }
}
