package com.sj.aksj.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sj.aksj.ui.activity.LoginActivity;
import com.sj.aksj.ui.activity.LoginSMSActivity;
import com.sj.aksj.ui.dialog.TipsLoginDialog;
import com.sj.aksj.utils.SPUtils;

/**
 * Offers login in a TipsLoginDialog; "submit" opens SMS login while the "xiansuo" (sales lead)
 * switch is on, so the phone number is collected, and otherwise WeChat login, which then starts at
 * once (isAutoLogin). Both callers pass an Activity.
 */
public class LoginManager {
    public static void login(Context context) {
        // The cast fails for a context that is not an Activity.
        new TipsLoginDialog((Activity) context, action -> {
            // Any action other than "submit" starts nothing.
            if ("submit".equals(action)) {
                // Any non-empty stored "xiansuo" value counts as on.
                boolean lead = !SPUtils.getString("xiansuo", "").isEmpty();
                context.startActivity(lead ? new Intent(context, LoginSMSActivity.class)
                        : new Intent(context, LoginActivity.class).putExtra("isAutoLogin", true));
            }
        }).show();
    }
}
