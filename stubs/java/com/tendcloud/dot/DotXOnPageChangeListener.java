// Stand-in for TalkingData's codeless tracking ("dot") runtime (no registry serves it): page change
// listeners are passed through unchanged.
package com.tendcloud.dot;

import androidx.viewpager.widget.ViewPager;

public final class DotXOnPageChangeListener {

    private DotXOnPageChangeListener() {
    }

    public static ViewPager.OnPageChangeListener getDotOnPageChangeListener(ViewPager viewPager,
            ViewPager.OnPageChangeListener listener) {
        return listener;
    }
}
