package com.sj.aksj.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application Context, so they outlive the screen that shows them.
 */
public class ToastUtils {
    public static void show(Context context, String text) {
        // Needs a thread with a Looper, normally the main thread.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
