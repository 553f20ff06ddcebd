/*
 * Asks the user to log in. The close and submit buttons each report their name, "close" or
 * "submit", to the Call and then dismiss the dialog.
 */
package com.sj.aksj.ui.dialog;

import android.app.Activity;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.tendcloud.dot.DotOnclickListener;

public class TipsLoginDialog extends BaseDialog {
    private Call call;

    public TipsLoginDialog(Activity activity, Call call) {
        super(activity, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.call = call;
    }

    /**
     * Nothing to prepare here; setListener looks up both buttons itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
            // call is used without a null check, so the constructor must be given a non-null Call.
            call.call("close");
            dismiss();
        }));
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
            call.call("submit");
            dismiss();
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog__tips_login;
    }
}
