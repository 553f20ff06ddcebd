/*
 * Clickable span that opens WebActivity titled 使用条款, with the URL from the application meta value
 * FU_WU_URL. LoginActivity places it on characters 13 to 19 of its agreement text.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sj.aksj.base.Super;

class UserAgreementSpan extends ClickableSpan {

    final LoginActivity loginActivity;

    UserAgreementSpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        loginActivity.startActivity(new Intent(loginActivity, WebActivity.class).putExtra("title", "使用条款")
                .putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
    }

}
