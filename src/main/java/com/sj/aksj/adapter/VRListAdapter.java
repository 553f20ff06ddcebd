/*
 * Shows a destination card with an image and a title, and hides the grade label. The image is
 * sized to the screen width less 5dp and to 160dp tall.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.VRListBean;

public class VRListAdapter extends BaseQuickAdapter<VRListBean.ListBean, BaseViewHolder> {

    private int width = Super.getWidth() - Super.dp2px(5.0f);
    private int height = Super.dp2px(160.0f);




    public VRListAdapter() {
        super(R.layout.item_popular_destination);
    }

    @Override
    protected void convert(BaseViewHolder helper, VRListBean.ListBean item) {
        ImageView picIv = helper.getView(R.id.pic_iv);
        TextView scenicGradeNameTv = helper.getView(R.id.scenic_grade_name_tv);
        TextView cityNameTv = helper.getView(R.id.city_name_tv);

        scenicGradeNameTv.setVisibility(View.GONE);

        picIv.getLayoutParams().width = width;
        picIv.getLayoutParams().height = height;

        // skipMemoryCache stops Glide from reusing a decoded copy held in memory, so each bind
        // loads the image again. centerCrop fills the fixed-size view.
        Glide.with(mContext).load(item.getImage())
                .skipMemoryCache(true)
                .centerCrop()
                .into(picIv);

        cityNameTv.setText(item.getTitle());
    }

}
