/*
 * Clickable span for the 隐私政策 link in LoginSMSActivity's agreement text. A tap opens WebActivity
 * with that title and the URL from the application meta value YIN_SI_URL.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.leo.click.SingleClick;

import com.sj.aksj.base.Super;

class PrivacySpan extends ClickableSpan {
    final LoginSMSActivity activity;

    PrivacySpan(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", Super.getApplicationMeta("YIN_SI_URL")));
    }
}
