/*
 * Shows ScenicGuoNei.InfoBean items as cards, each with a Glide-loaded picture of a fixed size
 * plus name and title texts. The sizes are computed once in the constructor and reused for every
 * row that convert binds.
 */
package com.sj.aksj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.ScenicGuoNei;

public class GNListAdapter extends BaseQuickAdapter<ScenicGuoNei.InfoBean, BaseViewHolder> {
    private int width;
    private int height;

    public GNListAdapter() {
        super(R.layout.item_gn_list);
        // Computed once, so every row keeps the box size from construction time.
        width = Super.getWidth() - Super.dp2px(10);
        height = Super.dp2px(160);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicGuoNei.InfoBean item) {
        ImageView image = helper.getView(R.id.city_img);
        TextView name = helper.getView(R.id.city_name);
        TextView mark = helper.getView(R.id.mark);

        // Layout params are written on every bind so that recycled rows always get the same box,
        // and the name text is given the image's width.
        image.getLayoutParams().width = width;
        image.getLayoutParams().height = height;
        name.getLayoutParams().width = width;

        // Glide decodes at 30% of the box and center-crops, and the cast truncates: a 1005×475 box
        // gives 301.5×142.5, which becomes 301×142.
        Glide.with(mContext)
                .load(item.getImage())
                .override((int) (width * 0.3), (int) (height * 0.3))
                .centerCrop()
                .into(image);
        name.setText(item.getName());
        mark.setText(item.getTitle());
    }
}
