/*
 * Asks Http for the pay page keyed by the calling screen, then starts PayCardActivity with the
 * reply as the "PayIntentInfo" extra. Only success opens the page.
 */
package com.sj.aksj.manager;

import android.content.Context;
import android.content.Intent;

import com.sj.aksj.bean.http.PayPage;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.ui.activity.PayCardActivity;

/**
 * Fetches the pay page for the screen that asks and opens it in PayCardActivity.
 */
public class PayManager {
    public static void goPay(Context context) {
        // The key is the caller's simple class name; called from SearchActivity, it sends
        // "SearchActivity".
        Http.get().getPayPage(context.getClass().getSimpleName(), new HttpLibResult<PayPage>() {
            @Override
            public void success(PayPage payPage) {
                Intent intent = new Intent(context, PayCardActivity.class);
                intent.putExtra("PayIntentInfo", payPage);
                context.startActivity(intent);
            }

            @Override
            public void over() {
            }
        });
    }
}
