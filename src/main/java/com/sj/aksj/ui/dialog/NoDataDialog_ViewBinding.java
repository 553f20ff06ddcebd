/*
 * Connects a NoDataDialog to its close_tv view. The constructor requires that view and forwards
 * its clicks to the dialog's onViewClicked; unbind drops the target and the view reference, and a
 * second call throws.
 */
package com.sj.aksj.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

public class NoDataDialog_ViewBinding implements Unbinder {
    private NoDataDialog target;

    public NoDataDialog_ViewBinding(NoDataDialog target) {
        // Without a source view, the lookup runs over the dialog window's decor view, so the
        // layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public NoDataDialog_ViewBinding(final NoDataDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close_tv, "method 'onViewClicked'");
        closeTvView = view;
        // Rapid repeat taps are collapsed by the debouncing listener into a single onViewClicked
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NoDataDialog target = this.target;
        // The target is cleared before the view is released, so a repeated unbind is caught here
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        closeTvView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        closeTvView = null;
    }

    private View closeTvView;
}
