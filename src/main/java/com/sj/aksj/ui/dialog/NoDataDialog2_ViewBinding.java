/*
 * Connects a NoDataDialog2 to its close_tv view. The constructor looks up that view, which must
 * exist, and routes its clicks to the dialog's onViewClicked; unbind removes that link and may run
 * only once.
 */
package com.sj.aksj.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

public class NoDataDialog2_ViewBinding implements Unbinder {
    private NoDataDialog2 target;

    public NoDataDialog2_ViewBinding(NoDataDialog2 target) {
        // Without a source view, close_tv is searched for in the dialog window's decor view, so
        // the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public NoDataDialog2_ViewBinding(final NoDataDialog2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close_tv, "method 'onViewClicked'");
        closeTvView = view;
        // The debouncing listener drops a click that comes too soon after another, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NoDataDialog2 target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        closeTvView.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        closeTvView = null;
    }

    private View closeTvView;
}
