/*
 * Wires HotLabelAdapter.ViewHolder's labelTv to the label_tv view of one row and releases it
 * again. unbind may run only once, because the first call drops target.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class HotLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotLabelAdapter.ViewHolder target;

    public HotLabelAdapter$ViewHolder_ViewBinding(HotLabelAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if source has no label_tv or that view is not a TextView.
        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HotLabelAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the field drops the holder's reference to the row's view.
        target.labelTv = null;
    }
}
