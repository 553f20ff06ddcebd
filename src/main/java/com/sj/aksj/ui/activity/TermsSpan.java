/*
 * Clickable span for the 使用条款 link in LoginSMSActivity's agreement text. A tap opens WebActivity
 * with that title and the URL from the application meta value FU_WU_URL.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.leo.click.SingleClick;

import com.sj.aksj.base.Super;

class TermsSpan extends ClickableSpan {
    final LoginSMSActivity activity;

    TermsSpan(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("title", "使用条款").putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
    }
}
