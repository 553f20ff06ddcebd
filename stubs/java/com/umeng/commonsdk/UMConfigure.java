// Stand-in for the Umeng analytics SDK's configuration entry point. The served jar (9.x) has no
// stack map frames and fails the JVM's verifier, so it can't run under Robolectric. Analytics
// isn't rebuilt: init calls do nothing, and this device has no OAID to give.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(null);
    }
}
