/*
 * Connects a CityHeadAdapter.ViewHolder to a row's name text and indicator view, and unbind nulls
 * both fields again. A second unbind throws IllegalStateException.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class CityHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CityHeadAdapter.ViewHolder target;

    @UiThread
    public CityHeadAdapter$ViewHolder_ViewBinding(CityHeadAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws with the field name in its message if the view is missing or is not a TextView.
        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
        // Only presence is checked, because the field is a plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        CityHeadAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cityNameTv = null;
        target.view = null;
    }
}
