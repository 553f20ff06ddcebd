/*
 * Shows a two-button prompt: close reports "close" and submit reports "submit" to the Call.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.tendcloud.dot.DotOnclickListener;

public class LocationChangeDialog extends BaseDialog {
    int _talking_data_codeless_plugin_modified;
    private Call call;

    public LocationChangeDialog(Context context, Call call) {
        super(context,R.style.dialogBlackBack,R.style.dialogAnimation__min__max);
        this.call = call;
    }


    private ImageView submit;
    private ImageView close_btn;

    @Override
    protected void initView() {
        submit = findViewById(R.id.submit);
        close_btn = findViewById(R.id.close_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Both buttons dismiss before reporting, so the Call always runs after the dialog has
        // closed.
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
            dismiss();
            call.call("close");
        }));
        submit.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
            dismiss();
            call.call("submit");
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_location_change;
    }
}
