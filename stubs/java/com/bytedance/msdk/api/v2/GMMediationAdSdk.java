// Stand-in for the GroMore (ByteDance mediation) ad SDK (no registry serves it): SDK start-up. There
// is no ad network to connect to, so it only remembers that it was initialised.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {

    private static volatile GMAdConfig config;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }
}
