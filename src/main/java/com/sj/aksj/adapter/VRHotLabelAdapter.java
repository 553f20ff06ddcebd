/*
 * Shows hot-label titles as equal-width labels in a RecyclerView, setting each label's width at
 * bind time from the screen width. When the label's layout params come from a
 * FlexboxLayoutManager, the label also gets a flex grow, so leftover space on a line is shared.
 * Clicks go through a VRHotLabelClickListener that holds the row's position, then on to the
 * OnItemClickListener set by setOnItemClickListener.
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
import com.sj.aksj.bean.http.VRHotMark;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class VRHotLabelAdapter extends RecyclerView.Adapter<VRHotLabelAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;
    private Context context;
    private List<VRHotMark.HotCityBean> mDatas;
    OnItemClickListener onItemClickListener;


    public VRHotLabelAdapter(Context context, List<VRHotMark.HotCityBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_label, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.labelTv.setText(mDatas.get(position).getTitle());
        ViewGroup.LayoutParams layoutParams = viewHolder.labelTv.getLayoutParams();
        // Four labels share the screen width less 45dp, using integer division. On a 1080 px
        // screen where 45dp is 135 px, each label gets (1080 - 135) / 4 = 236 px.
        layoutParams.width = (Super.getWidth() - Super.dp2px(45.0f)) / 4;

        // The flex grow is set only for Flexbox params, and lets labels stretch past the computed
        // width to fill a line.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) layoutParams).setFlexGrow(1.0f);
        }

        // The click listener keeps position fixed at bind time.
        viewHolder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new VRHotLabelClickListener(this, position)));
    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv)
        TextView labelTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }

}
