package com.sj.aksj.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ActivityUtils {
    /**
     * Opens this app's page in the system settings, where denied permissions can be granted.
     */
    public static void goAppSettings(Activity activity) {
        // The "package" URI with this app's name selects whose details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
