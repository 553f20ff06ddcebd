/*
 * Binds the label text view of a VRHotLabelAdapter row holder when constructed and clears it on
 * unbind. unbind may run only once, because a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class VRHotLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VRHotLabelAdapter.ViewHolder target;

    public VRHotLabelAdapter$ViewHolder_ViewBinding(VRHotLabelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VRHotLabelAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelTv = null;
    }
}
