/*
 * Binds AreaFragent's scrollView and appbar by id and clears them on unbind; a second unbind
 * throws.
 */
package com.sj.aksj.ui.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sj.aksj.R;

public class AreaFragent_ViewBinding implements Unbinder {
    private AreaFragent target;

    public AreaFragent_ViewBinding(AreaFragent target, View source) {
        this.target = target;

        // Both lookups are required and typed, so the layout must hold a NestedScrollView with id
        // scrollView and an AppBarLayout with id appbar.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local variable before the field is cleared, so its fields can
        // still be set to null afterwards.
        AreaFragent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.appbar = null;
    }
}
