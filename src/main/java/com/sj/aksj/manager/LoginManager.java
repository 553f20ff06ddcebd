package com.sj.aksj.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sj.aksj.ui.activity.LoginActivity;
import com.sj.aksj.ui.activity.LoginSMSActivity;
import com.sj.aksj.utils.SPUtils;

/**
 * Opens the login screen: SMS login while the "xiansuo" (sales lead) switch is on, so the phone
 * number is collected, WeChat login otherwise.
 */
public class LoginManager {
    public static void login(Context context) {
        boolean lead = !SPUtils.getString("xiansuo", "").isEmpty();
        Intent intent = new Intent(context, lead ? LoginSMSActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
