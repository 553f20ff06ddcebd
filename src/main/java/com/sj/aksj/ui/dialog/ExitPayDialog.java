package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.manager.UserManager;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Exit confirmation whose exit button stays disabled for two seconds; after that the button is
 * enabled (and made transparent) and an outside tap can cancel the dialog.
 */
public class ExitPayDialog extends BaseDialog {
    private CountDownTimer timer;
    private View exit;
    private Call call;
    private LinearLayout root_layout;

    public ExitPayDialog(Context context, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__down__center, false);
        this.call = call;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        exit = findViewById(R.id.exit);
        root_layout = findViewById(R.id.root_layout);
    }

    @Override
    protected void initData() {
        // After 2000 ms, with ticks ignored, the exit view is enabled, made fully transparent, and
        // outside taps become able to close the dialog.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                exit.setAlpha(0);
                exit.setEnabled(true);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }.start();
        // The alternate background is used only when a stored address exists and passes
        // config.cityCheck.
        if(!UserManager.getMyAddress().equals("")){
            if(UserManager.config.cityCheck(UserManager.getMyAddress())){
                root_layout.setBackgroundResource(R.mipmap.exit_pay_dialog_back);
            }
        }
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps onFinish from touching the dialog after it closes early.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            dismiss();
        }));
        findViewById(R.id.exit).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // Only the exit button reports "exit" to the caller; the submit and close buttons just
            // dismiss.
            call.call("exit");
            dismiss();
        }));
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            dismiss();
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog__exit_pay;
    }
}
