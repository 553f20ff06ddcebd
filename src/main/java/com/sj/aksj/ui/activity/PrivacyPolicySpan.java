/*
 * Clickable span that opens WebActivity titled 隐私政策, with the URL from the application meta value
 * YIN_SI_URL. LoginActivity places it on characters 20 to 26 of its agreement text.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sj.aksj.base.Super;

class PrivacyPolicySpan extends ClickableSpan {

    final LoginActivity loginActivity;

    PrivacyPolicySpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        loginActivity.startActivity(new Intent(loginActivity, WebActivity.class).putExtra("title", "隐私政策")
                .putExtra("url", Super.getApplicationMeta("YIN_SI_URL")));
    }
}
