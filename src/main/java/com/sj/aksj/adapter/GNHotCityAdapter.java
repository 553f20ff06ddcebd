/*
 * Binds each hot-city entry from ByScenicListBean into an item_hot_label row by putting its city
 * name into label_tv, leaving list handling to BaseQuickAdapter.
 */
package com.sj.aksj.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.ByScenicListBean;

public class GNHotCityAdapter extends BaseQuickAdapter<ByScenicListBean.HotlistBean, BaseViewHolder> {
    public GNHotCityAdapter() {
        // Every row inflates item_hot_label, so that layout must contain a TextView with id
        // label_tv.
        super(R.layout.item_hot_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, ByScenicListBean.HotlistBean item) {
        TextView labelTv = helper.getView(R.id.label_tv);

        labelTv.setText(item.getCity_name());
    }
}
