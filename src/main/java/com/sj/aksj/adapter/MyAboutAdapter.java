/*
 * Binds MyAboutItem entries, each an icon resource and a title, into rows of a layout the caller
 * chooses, which must contain views with ids icon and title.
 */
package com.sj.aksj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;

public class MyAboutAdapter extends BaseQuickAdapter<MyAboutAdapter.MyAboutItem, BaseViewHolder> {
    public MyAboutAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAboutItem item) {
        ImageView icon = helper.getView(R.id.icon);
        TextView title = helper.getView(R.id.title);

        // An icon of 0 means no icon; a recycled row's image is cleared.
        if (item.icon != 0)
            icon.setImageResource(item.icon);
        else
            icon.setImageDrawable(null);
        // A null title shows as empty text.
        title.setText(item.title);
    }

    /**
     * Plain holder with public mutable fields, so a change made after binding shows only when the
     * row is bound again.
     */
    public static class MyAboutItem {
        public int icon;
        public String title;

        public MyAboutItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
