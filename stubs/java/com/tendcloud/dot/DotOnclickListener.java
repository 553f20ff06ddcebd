// Stand-in for TalkingData's codeless tracking ("dot") runtime (no registry serves it): click
// listeners are passed through unchanged (null stays null).
package com.tendcloud.dot;

import android.view.View;

public final class DotOnclickListener {

    private DotOnclickListener() {
    }

    public static View.OnClickListener getDotOnclickListener(View.OnClickListener listener) {
        return listener;
    }
}
