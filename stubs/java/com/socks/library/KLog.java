// Stand-in for the KLog logging library (no registry serves it): logs through android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
