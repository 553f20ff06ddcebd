/*
 * Shows a list of drawable resource ids as circle-cropped icons, with the icon hidden in the first
 * row.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;

public class MainIconsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MainIconsAdapter() {
        super(R.layout.__item_main_icons);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView icon = helper.getView(R.id.icon);

        // Visibility is set in both branches because rows are recycled; without that, a view
        // reused at position 0 would keep a visible icon, and one reused elsewhere would stay
        // hidden.
        if (helper.getLayoutPosition() == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }

        // Glide reads the Integer as a resource id, and it still loads for row 0 even though that
        // view is hidden.
        Glide.with(mContext).load(item).circleCrop().into(icon);
    }
}
