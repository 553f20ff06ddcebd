// Stand-in for the Baidu panorama SDK's view (no registry serves it). It draws no panorama; it
// tells its listener, on the main thread, whether a street panorama exists at the requested point
// by one rule: there is one inside mainland China's box (latitude 18 to 54, longitude 73 to 135),
// and none elsewhere.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /** Loads the panorama nearest to the point (BD09LL), reporting the outcome to the listener. */
    public void setPanorama(double lon, double lat) {
        boolean exists = lat >= 18 && lat <= 54 && lon >= 73 && lon <= 135;
        new Handler(Looper.getMainLooper()).post(() -> {
            PanoramaViewListener l = listener;
            if (l == null) {
                return;
            }
            if (exists) {
                l.onLoadPanoramaEnd("{\"X\":" + lon + ",\"Y\":" + lat + "}");
            } else {
                l.onLoadPanoramaError("no panorama at " + lat + "," + lon);
            }
        });
    }

    /** Releases the view: a pending outcome is no longer reported. */
    public void destroy() {
        listener = null;
    }
}
