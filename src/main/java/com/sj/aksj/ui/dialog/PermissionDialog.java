/*
 * Lists the permissions the app needs together with a tip, and reports the user's choice through
 * Call. Close always dismisses and, when a Call exists, also reports "close". Go-to-settings
 * reports "gotoSetting" and dismisses, but only when a Call exists.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.tendcloud.dot.DotOnclickListener;

public class PermissionDialog extends BaseDialog {
    private TextView permissions;
    private TextView goto_setting;
    private TextView tips;
    private ImageView close_btn;
    private String[] permissionTexts;
    private String tipsText;
    private Call call;

    public PermissionDialog(Context context, String[] permissions, String tips, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.permissionTexts = permissions;
        this.call = call;
        this.tipsText = tips;
    }

    @Override
    protected void initView() {
        permissions = findViewById(R.id.permissions);
        goto_setting = findViewById(R.id.goto_setting);
        tips = findViewById(R.id.tips);
        close_btn = findViewById(R.id.close_btn);
    }

    @Override
    protected void initData() {
        // Each permission text is followed by a newline, so {"Camera", "Storage"} gives
        // "Camera\nStorage\n"; an empty array leaves the text empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < permissionTexts.length; i++) {
            stringBuilder.append(permissionTexts[i]).append("\n");
        }
        permissions.setText(stringBuilder);

        tips.setText(tipsText);
    }

    @Override
    protected void setListener() {
        // The dialog is dismissed even when call is null; with a Call it also reports "close" and
        // dismisses a second time.
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
                dismiss();
                if (call != null) {
                    call.call("close");
                    dismiss();
                }
            }
        ));
        goto_setting.setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
            // With a null call this button does nothing, not even dismiss.
            if (call != null) {
                call.call("gotoSetting");
                dismiss();
            }
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_permission;
    }
}
