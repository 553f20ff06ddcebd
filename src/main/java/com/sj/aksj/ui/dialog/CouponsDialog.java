/*
 * Shows a coupon amount and a live countdown to UserManager.createApp.expire_at, in hours, minutes
 * and seconds. The dialog dismisses itself when the expiry is empty or the amount is null or
 * empty. The submit button reports "submit" to the caller's Call and then closes. Every dismiss
 * cancels the countdown timer.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.Time;
import com.tendcloud.dot.DotOnclickListener;

import java.util.Date;

public class CouponsDialog extends BaseDialog {
    private TextView money;
    private TextView time;
    private CountDownTimer timer;
    /**
     * Receives "submit" when the submit button is tapped.
     */
    private Call call;

    public CouponsDialog(Context context, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__down__center);
        this.call = call;
    }

    @Override
    protected void initView() {
        money = findViewById(R.id.money);
        time = findViewById(R.id.time);
    }

    @Override
    protected void initData() {
        // With an empty expiry the dialog closes at once and the amount is never shown.
        if(UserManager.createApp.expire_at.equals("")){
            this.dismiss();
            return;
        }
        LogUtils.e(UserManager.createApp.expire_at);
        // An unparseable expiry yields null, which skips the countdown while still showing the
        // amount.
        Date target = Time.getFromTime("yyyy-MM-dd HH:mm:ss",UserManager.createApp.expire_at);
        if (target != null) {
            // The distance can be zero or negative if expiry has passed; CountDownTimer then
            // finishes immediately and "expired" is shown.
            long distance = target.getTime() - System.currentTimeMillis();
            // Cancels any timer from an earlier initData call so two countdowns never write to the
            // same view.
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(distance, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example 3,725,000 ms gives 3725 s, 62 min and 1 h, displayed as
                    // 01:02:05. Hours are taken mod 24, so 25 hours left shows as 01:00:00.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    hour = hour % 24;
                    minute = minute % 60;
                    second = second % 60;
                    time.setText("" + (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second) + " 后到期");
                }

                @Override
                public void onFinish() {
                    time.setText("已到期");
                }
            }.start();
        }
        if(UserManager.createApp.amount_count == null || UserManager.createApp.amount_count.equals("")){
            this.dismiss();
        }else{
            money.setText(UserManager.createApp.amount_count);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling here stops ticks from updating the text after the dialog is gone.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            dismiss();
        }));
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            call.call("submit");
            dismiss();
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_coupons;
    }
}
