package com.sj.aksj.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;

/**
 * Holds the application Context and answers app-wide questions: manifest meta-data, version,
 * screen size and device ids.
 */
public final class Super {
    /**
     * Only the application Context is kept, so this static field holds no screen.
     */
    private static Context context;
    /**
     * Weak, so a finished main activity can still be collected.
     */
    private static WeakReference<Activity> mainActivity;

    private Super() {
    }

    /**
     * Must run before any method that reads the stored context; getContext returns null until
     * then.
     */
    public static void init(Context context) {
        Super.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The value of an application meta-data key, or "" when it is missing, because the values go
     * straight into HTTP headers and resource lookups.
     */
    public static String getApplicationMeta(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A key present with a null value also gives "". Non-string values come back as text:
            // an integer 123 gives "123".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            // Any failure, including a missing package entry, is logged and gives "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getSelfVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels for the current orientation, as the resources report it.
        return metrics.widthPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Never null; "" when the device does not tell.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            // Taken from the application context, whatever context is passed.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            // Any failure, such as a missing service, gives "" rather than null.
            return "";
        }
    }

    /**
     * Null when the permission is missing or the device has none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Uses the given context as is; any exception, such as a SecurityException, ends in
            // null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static void initMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }
}
