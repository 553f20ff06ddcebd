// Stand-in for the Baidu map SDK (no registry serves it): a change to a map's status, made by
// MapStatusUpdateFactory and applied by BaiduMap to its current status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(MapStatus current);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        return change.apply(current);
    }
}
