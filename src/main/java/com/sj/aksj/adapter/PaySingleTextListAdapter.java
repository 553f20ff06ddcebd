/*
 * Lists tip texts and shows a money text only on the last row. The two-argument setNewData records
 * the list size and money text before handing the list to BaseQuickAdapter, and convert compares
 * each row's position with that size.
 */
package com.sj.aksj.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;

import java.util.List;

public class PaySingleTextListAdapter extends BaseQuickAdapter<PaySingleTextListAdapter.PaySingleTextItem, BaseViewHolder> {
    private int size;
    private String moneyText;

    public PaySingleTextListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setNewData(List<PaySingleTextItem> data, String moneyText) {
        this.moneyText = moneyText;
        if (data != null)
            size = data.size();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaySingleTextItem item) {
        TextView tips = helper.getView(R.id.tips);
        TextView money = helper.getView(R.id.money_text);

        tips.setText(item.tips);
        // With 3 items only position 2 matches, since 2 + 1 == 3. A list set through the
        // one-argument setNewData leaves size unchanged from the last call.
        if (size == helper.getLayoutPosition() + 1) {
            money.setVisibility(View.VISIBLE);
            money.setText(moneyText);
        } else {
            money.setVisibility(View.GONE);
        }
    }

    public static class PaySingleTextItem {
        public String tips;

        public PaySingleTextItem(String tips) {
            this.tips = tips;
        }
    }
}
