package com.sj.aksj.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;

/**
 * Starts the ad mediation SDK with the app id from the manifest meta-data.
 */
public class TTAdManagerHolder {
    /**
     * Super.init must run first, as the app id comes from its context; a missing CSJ_APPID key
     * gives "".
     */
    public static void init(Context context) {
        GMMediationAdSdk.initialize(context, new GMAdConfig.Builder()
                .setAppId(Super.getApplicationMeta("CSJ_APPID"))
                .setAppName(context.getString(R.string.app_name))
                .build());
    }
}
