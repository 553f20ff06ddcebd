/*
 * Shows a service code and lets the user copy it. The copy button puts the code on the system
 * clipboard as plain text, schedules a confirmation toast and closes the dialog. The close button
 * only dismisses.
 */
package com.sj.aksj.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.ui.toast.ToastUtils;
import com.tendcloud.dot.DotOnclickListener;

public class ServiceDialog extends BaseDialog {

    private TextView service_number;
    private TextView copy_service_number;
    private String serviceCode;

    public ServiceDialog(Context context, String serviceCode) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__up__center);
        this.serviceCode = serviceCode;
    }

    @Override
    protected void initView() {
        service_number = findViewById(R.id.service_number);
        copy_service_number = findViewById(R.id.copy_service_number);
    }

    @Override
    protected void initData() {
        service_number.setText(serviceCode);
    }

    @Override
    protected void setListener() {
        copy_service_number.setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
                    try {
                        // Any exception while reaching the clipboard is swallowed, so the toast
                        // and dismiss below still run.
                        ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将ClipData内容放到系统剪贴板里。
                        ClipData mClipData = ClipData.newPlainText(null, serviceCode);
                        mClipboardManager.setPrimaryClip(mClipData);
                    } catch (Exception e) {
                    }
                    // The toast is posted 200 ms later on the click thread's looper and appears
                    // whether or not the copy succeeded; by then the dialog has been dismissed,
                    // but its context is still held.
                    new Handler().postDelayed(() -> ToastUtils.show(getContext(), "复制成功, 前往微信添加吧"), 200);
                    dismiss();
                }
        ));

        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> dismiss()));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog__service;
    }
}
