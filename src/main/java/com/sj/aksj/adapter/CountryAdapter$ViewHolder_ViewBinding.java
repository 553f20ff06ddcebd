/*
 * Connects a CountryAdapter.ViewHolder to one row's image and name views, and unbind sets both
 * back to null. A second unbind throws IllegalStateException.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CountryAdapter.ViewHolder target;

    @UiThread
    public CountryAdapter$ViewHolder_ViewBinding(CountryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the ID is absent or the view
        // has the wrong type.
        target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CountryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder keeps these fields after unbind, so they are cleared to drop the references
        // to the row's views.
        target.picIv = null;
        target.cityNameTv = null;
    }
}
