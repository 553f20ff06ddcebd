/*
 * Shows a no-data notice in a dialog whose only action is the close_tv button. ButterKnife.bind in
 * onCreate wires the click to onViewClicked, which dismisses the dialog and then calls the
 * listener set through setOnClickBottomListener. The setter returns the dialog, so it can be
 * chained before show().
 */
package com.sj.aksj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.sj.aksj.R;

public class NoDataDialog2 extends Dialog {
    public NoDataDialog2.OnClickBottomListener onClickBottomListener;

    public NoDataDialog2(Context context) {
        super(context, R.style.dialogBlackBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_jiejing2);
        ButterKnife.bind(this);
    }

    public interface OnClickBottomListener {
        void click();
    }

    public NoDataDialog2 setOnClickBottomListener(NoDataDialog2.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @OnClick(R.id.close_tv)
    @SingleClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.close_tv) {
            dismiss();
            // The listener is called without a null check, so it must be set before close_tv can
            // be tapped.
            onClickBottomListener.click();
        }
    }
}
