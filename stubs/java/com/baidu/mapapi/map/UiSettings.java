// Stand-in for the Baidu map SDK (no registry serves it): the map's gesture switches. The stand-in map
// draws nothing and takes no gestures, so the switches are only kept.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean twoTouchClickZoomEnabled = true;
    private boolean doubleClickZoomEnabled = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setTwoTouchClickZoomEnabled(boolean enabled) {
        twoTouchClickZoomEnabled = enabled;
    }

    public void setDoubleClickZoomEnabled(boolean enabled) {
        doubleClickZoomEnabled = enabled;
    }
}
