// Stand-in for the Baidu map SDK (no registry serves it): SDK start-up. It only remembers that it was
// initialised and which coordinate type the app works in.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static volatile boolean initialized;
    private static volatile CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
