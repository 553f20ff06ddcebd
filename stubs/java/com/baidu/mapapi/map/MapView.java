// Stand-in for the Baidu map SDK (no registry serves it): the map view. It draws no map tiles; it owns
// a BaiduMap holding the map status. Layouts can inflate it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.destroy();
    }

    /**
     * Length in metres of the scale bar for the current zoom: the ground distance covered by 100 px
     * at the map centre (Web Mercator), rounded down to 1, 2 or 5 times a power of ten.
     */
    public int getMapLevel() {
        MapStatus status = map.getMapStatus();
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(status.target.latitude))
                / Math.pow(2, status.zoom);
        double metres = Math.max(1, metresPerPixel * 100);
        double power = Math.pow(10, Math.floor(Math.log10(metres)));
        double first = metres / power;
        double step = first >= 5 ? 5 : first >= 2 ? 2 : 1;
        return (int) (step * power);
    }
}
