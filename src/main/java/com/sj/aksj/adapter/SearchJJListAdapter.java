/*
 * Fills one search result row from a SearchJJList item with a circle-cropped avatar, three rounded
 * thumbnails, a nickname, an address, an underlined label and a watcher count. BaseQuickAdapter
 * inflates item_search_list and calls convert for each bound item, so this code only writes into
 * views that already exist.
 */
package com.sj.aksj.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.SearchJJList;

public class SearchJJListAdapter extends BaseQuickAdapter<SearchJJList, BaseViewHolder> {
    public SearchJJListAdapter() {
        super(R.layout.item_search_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchJJList item) {
        ImageView icon = helper.getView(R.id.icon);
        ImageView img1 = helper.getView(R.id.img1);
        ImageView img2 = helper.getView(R.id.img2);
        ImageView img3 = helper.getView(R.id.img3);
        TextView name = helper.getView(R.id.name);
        TextView text1 = helper.getView(R.id.text_1);
        TextView address = helper.getView(R.id.address);
        // 下划线
        TextView check = helper.getView(R.id.check);
        // 头像
        Glide.with(mContext).load(item.getHeaderimg()).apply(RequestOptions.circleCropTransform()).into(icon);
        // The thumbnail list must hold at least three entries, because get(2) throws when it is
        // shorter. RoundedCorners takes a radius in pixels, here 10.
        Glide.with(mContext).load(item.getPic_thumb_arr().get(0)).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(img1);
        Glide.with(mContext).load(item.getPic_thumb_arr().get(1)).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(img2);
        Glide.with(mContext).load(item.getPic_thumb_arr().get(2)).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(img3);
        // 用户名
        name.setText(item.getNickname());
        address.setText(item.getAddress());
        // Underlines the link-style label through HTML.
        check.setText(Html.fromHtml("<u>点击查看</u>"));
        // The people count, for example 12, is joined into "12人", followed by a newline, so the
        // rest of the label appears on a second line.
        text1.setText(item.getPeople() + "人\n正在围观");
    }
}
