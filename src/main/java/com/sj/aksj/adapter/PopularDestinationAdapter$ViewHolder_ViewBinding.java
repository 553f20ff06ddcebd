/*
 * Looks up the picture, city name and grade views of a PopularDestinationAdapter row and stores
 * them in its holder, and unbind clears them again. A second unbind throws, because the first call
 * drops target.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class PopularDestinationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PopularDestinationAdapter.ViewHolder target;

    public PopularDestinationAdapter$ViewHolder_ViewBinding(PopularDestinationAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing from source or its view has another type, so the
        // row layout must contain all three views.
        target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
        target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
        target.scenicGradeNameTv = Utils.findRequiredViewAsType(source, R.id.scenic_grade_name_tv, "field 'scenicGradeNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PopularDestinationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later unbind trips the check above.
        this.target = null;
        target.picIv = null;
        target.cityNameTv = null;
        target.scenicGradeNameTv = null;
    }
}
