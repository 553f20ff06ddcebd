/*
 * Shows each hot-city entry as a single label in an item_hot_label row, using its hot name.
 * BaseQuickAdapter handles inflation and calls convert once per item.
 */
package com.sj.aksj.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.VRFragmentBean;

public class VRHotCityAdapter extends BaseQuickAdapter<VRFragmentBean.HotCityBean, BaseViewHolder> {

    public VRHotCityAdapter() {
        super(R.layout.item_hot_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, VRFragmentBean.HotCityBean item) {
        TextView labelTv = helper.getView(R.id.label_tv);
        labelTv.setText(item.getHot_name());
    }
}
