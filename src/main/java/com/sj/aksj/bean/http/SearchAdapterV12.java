/*
 * Fills each search result row with the spot's name and nothing else.
 */
package com.sj.aksj.bean.http;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;

/**
 * Search results of the spot tabs, one name per row (item_search).
 */
public class SearchAdapterV12 extends BaseQuickAdapter<SearchInfoBean, BaseViewHolder> {
    /**
     * Binds every row to the item_search layout, so that layout must contain name_tv.
     */
    public SearchAdapterV12() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoBean item) {
        // getView looks up the view by id inside the row; getName may be null, which leaves the
        // text empty.
        TextView nameTv = helper.getView(R.id.name_tv);
        nameTv.setText(item.getName());
    }
}
