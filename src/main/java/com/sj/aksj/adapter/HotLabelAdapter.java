/*
 * RecyclerView adapter that shows hot-city labels in quarter-width cells and reports taps by
 * position. onCreateViewHolder inflates item_hot_label and ButterKnife fills the holder.
 * onBindViewHolder then sets the text and width and attaches a click listener that forwards to the
 * OnItemClickListener given to setOnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class HotLabelAdapter extends RecyclerView.Adapter<HotLabelAdapter.ViewHolder> {
    private Context context;
    private List<ByScenicListBean.HotlistBean> mDatas;
    OnItemClickListener onItemClickListener;

    public HotLabelAdapter(Context context, List<ByScenicListBean.HotlistBean> list) {
        this.context = context;
        // The list is kept by reference, so edits to it appear only after a notify call on this
        // adapter.
        this.mDatas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_hot_label, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.labelTv.setText(mDatas.get(position).getCity_name());
        ViewGroup.LayoutParams layoutParams = holder.labelTv.getLayoutParams();
        // Integer division: if the width is 1080 and dp2px(45) is 135, then 945 / 4 gives 236 and
        // the remainder is dropped.
        layoutParams.width = (Super.getWidth() - Super.dp2px(45)) / 4;
        // Under a FlexboxLayoutManager, a flexGrow of 1 lets the cells stretch into the space the
        // truncated widths leave in a row, while other managers keep the fixed width.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
            flexboxLp.setFlexGrow(1.0f);
        }
        // The new listener captures the bind-time position, so rows must be bound again after
        // inserts or removals to report their current index.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new HotLabelItemClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // This must be set before any row is tapped, because the click body calls it directly.
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv)
        TextView labelTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
