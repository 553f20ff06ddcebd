/*
 * Shows a city card with a cover image, a name and a heat value. Before loading, it sets both
 * image views to a width a little under the screen width and a fixed height.
 */
package com.sj.aksj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.VRFragmentBean;

public class VRCityAdapter extends BaseQuickAdapter<VRFragmentBean.ListBean, BaseViewHolder> {

    /**
     * Both sizes are computed once per adapter: the screen width less 10dp, and 135dp in pixels.
     */
    private int width = Super.getWidth() - Super.dp2px(10.0f);
    private int height = Super.dp2px(135.0f);

    public VRCityAdapter() {
        super(R.layout.item_vr_city_v12);
    }

    @Override
    protected void convert(BaseViewHolder helper, VRFragmentBean.ListBean item) {
        ImageView cityImg = helper.getView(R.id.city_img);
        ImageView cityImgBack = helper.getView(R.id.city_img_back);

        cityImg.getLayoutParams().width = width;
        cityImg.getLayoutParams().height = height;

        cityImgBack.getLayoutParams().width = width;
        cityImgBack.getLayoutParams().height = height;

        TextView cityName = helper.getView(R.id.city_name);
        TextView fire_number = helper.getView(R.id.fire_number);

        // Glide decodes the image at half the view size. A 1070×405 px view loads at 535×202 after
        // int truncation, with all cache data kept on disk. Only cityImg gets an image;
        // cityImgBack is only resized.
        Glide.with(mContext).load(item.getImage())
                .override((int) (width * 0.5),(int) (height * 0.5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(cityImg);


        cityName.setText(item.getName());
        fire_number.setText("热度：" + item.getHot_val());
    }
}
