/*
 * Puts the city name of each ByScenicListBean hot-list entry into label_tv of an item_hot_label
 * row, with the rest of the list handling inherited from BaseQuickAdapter.
 */
package com.sj.aksj.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.ByScenicListBean;

public class HotCityAdapter extends BaseQuickAdapter<ByScenicListBean.HotlistBean, BaseViewHolder> {
    public HotCityAdapter() {
        super(R.layout.item_hot_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, ByScenicListBean.HotlistBean item) {
        TextView labelTv = helper.getView(R.id.label_tv);

        // A null city name shows as empty text.
        labelTv.setText(item.getCity_name());
    }
}
