// Stand-in for the Baidu map SDK (no registry serves it): builds map status changes relative to the
// status the map has when the change is applied.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    /** Moves to the given status; a part left unset in it keeps the current value. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(
                status.target != null ? status.target : current.target,
                Float.isNaN(status.zoom) ? current.zoom : status.zoom));
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(current -> new MapStatus(latLng, current.zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(current.target, zoom));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom + 1f));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(current -> new MapStatus(current.target, current.zoom - 1f));
    }
}
