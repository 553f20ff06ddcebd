package com.sj.aksj.utils;

import android.content.Context;

/**
 * Looks resources up by name, for names that come from the manifest meta-data.
 */
public class ResourceUtils {
    public static int getSourceId(Context context, String defType, String name) {
        // Returns 0 when no resource with this name and type exists.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
