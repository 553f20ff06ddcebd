package com.sj.aksj.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.PayPage;

/**
 * The price plans of the pay page; the plan marked is_top is drawn selected.
 */
public class CardPayAdapter extends BaseQuickAdapter<PayPage.PriceListBean, BaseViewHolder> {

    /**
     * @param superCard whether the super-member card sits beside the plans; they look the same
     *                  either way
     */
    public CardPayAdapter(int layoutResId, boolean superCard) {
        // superCard is not stored, so both uses bind rows the same way.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayPage.PriceListBean item) {
        helper.itemView.setSelected(item.is_top);
        TextView tips = helper.getView(R.id.tips);
        tips.setText(item.top_label);
        // top_label defaults to "", so a reply without the key hides the badge.
        tips.setVisibility(item.top_label.equals("") ? View.GONE : View.VISIBLE);
        ((TextView) helper.getView(R.id.title)).setText(item.type_name);
        ((TextView) helper.getView(R.id.money)).setText(item.price);
        // "原价ss30ss元" shows 原价, a struck-through 30, then 元.
        String label = item.bottom_label;
        TextView tips2 = helper.getView(R.id.tips_2);
        // The label needs two "ss" markers: the first ends tips_1, the last starts tips_3. With
        // only one, the middle substring starts past its end.
        if (label.contains("ss")) {
            ((TextView) helper.getView(R.id.tips_1)).setText(label.substring(0, label.indexOf("ss")));
            tips2.setText(label.substring(label.indexOf("ss") + 2, label.lastIndexOf("ss")));
            ((TextView) helper.getView(R.id.tips_3)).setText(label.substring(label.lastIndexOf("ss") + 2));
            // Flags are set in both branches because rows are recycled; a reused view would
            // otherwise keep the previous item's strike-through.
            tips2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((TextView) helper.getView(R.id.tips_1)).setText("");
            tips2.setText(label);
            ((TextView) helper.getView(R.id.tips_3)).setText("");
            tips2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
