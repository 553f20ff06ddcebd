/*
 * Binds the three views of WordCityAdapter.ViewHolder from its item view and clears them on
 * unbind; ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.aksj.R;

public class WordCityAdapter$ViewHolder_ViewBinding implements Unbinder {
	private WordCityAdapter.ViewHolder target;

	public WordCityAdapter$ViewHolder_ViewBinding(WordCityAdapter.ViewHolder target, View source) {
		this.target = target;
		// Each lookup throws if the id is missing from the layout or the view has another type,
		// and the quoted field name goes into that error message.
		target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.showTv = Utils.findRequiredViewAsType(source, R.id.show_tv, "field 'showTv'", TextView.class);
	}

	@Override
	public void unbind() {
		WordCityAdapter.ViewHolder target = this.target;
		if (target == null) {
			// A second unbind call ends here, so unbinding works only once.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.picIv = null;
		target.titleTv = null;
		target.showTv = null;
	}
}
