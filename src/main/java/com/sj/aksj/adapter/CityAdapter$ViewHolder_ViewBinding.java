/*
 * Connects a CityAdapter.ViewHolder to the views of one inflated row, and later disconnects it.
 * The constructor fills the holder's three view fields from the row. unbind nulls them and marks
 * this binding spent, so it can run only once.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class CityAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CityAdapter.ViewHolder target;

    @UiThread
    public CityAdapter$ViewHolder_ViewBinding(CityAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row has no view with that ID or
        // the view is of another type.
        target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CityAdapter.ViewHolder target = this.target;
        // A second unbind reaches this line with target already null and fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIv = null;
        target.cityNameTv = null;
        target.countTv = null;
    }
}
