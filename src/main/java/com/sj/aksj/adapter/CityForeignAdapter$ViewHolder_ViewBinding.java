/*
 * Connects a CityForeignAdapter.ViewHolder to one row's name text and indicator view. unbind nulls
 * both fields, and a second unbind throws IllegalStateException.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class CityForeignAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CityForeignAdapter.ViewHolder target;

    @UiThread
    public CityForeignAdapter$ViewHolder_ViewBinding(CityForeignAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the row lacks city_name_tv or it is not a
        // TextView.
        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
        // Only a plain View is needed here, so no type check is made.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        CityForeignAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityNameTv = null;
        target.view = null;
    }
}
