package com.sj.aksj.ad;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The banner-ad slot of the My tab. The manifest configures no banner ad unit, so there is no ad
 * to load: the slot is emptied and hidden.
 */
public class BannerAdBuilder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    private static final BannerAdBuilder instance = new BannerAdBuilder();

    public static BannerAdBuilder get() {
        return instance;
    }

    public void load(FrameLayout container) {
        // A null slot is ignored, so callers need no check.
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
