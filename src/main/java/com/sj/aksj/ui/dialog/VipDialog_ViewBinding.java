/*
 * Attaches debounced click listeners to pay_tv and close_iv that forward to
 * VipDialog.onViewClicked. It keeps both views so that unbind can detach them later.
 */
package com.sj.aksj.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

public class VipDialog_ViewBinding implements Unbinder {
    private VipDialog target;
    private View payTvView;
    private View closeIvView;

    public VipDialog_ViewBinding(VipDialog target) {
        // The search starts at the window's decor view, so the dialog's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VipDialog_ViewBinding(final VipDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing; the message names the method that needed
        // the view.
        view = Utils.findRequiredView(source, R.id.pay_tv, "method 'onViewClicked'");
        payTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is replaced by whatever DotOnclickListener returns for null before the
        // view reference is dropped.
        payTvView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        payTvView = null;
        closeIvView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        closeIvView = null;
    }
}
