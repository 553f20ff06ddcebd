/*
 * RecyclerView adapter for SearchInfoBean destinations. Each row shows a Glide-loaded thumbnail,
 * the name and, when one is present, a formatted grade label, and a tap forwards the row position
 * to the OnItemClickListener. A null list counts as empty: getItemCount returns 0 and binding does
 * nothing.
 */
package com.sj.aksj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class PopularDestinationAdapter extends RecyclerView.Adapter<PopularDestinationAdapter.ViewHolder> {
    private Context context;
    private List<SearchInfoBean> mDatas;
    OnItemClickListener onItemClickListener;

    public PopularDestinationAdapter(Context context, List<SearchInfoBean> list) {
        this.context = context;
        // The list is kept by reference, so edits to it appear only after a notify call on this
        // adapter.
        this.mDatas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_popular_destination, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mDatas != null) {
            // Glide is tied to the context given to the constructor, so loads follow that
            // context's lifecycle.
            Glide.with(context).load(mDatas.get(position).getPic_thumb()).into(holder.picIv);
            holder.cityNameTv.setText(mDatas.get(position).getName());
            // An empty or missing grade name hides the label.
            if (TextUtils.isEmpty(mDatas.get(position).getScenic_grade_name())) {
                holder.scenicGradeNameTv.setVisibility(View.GONE);
            } else {
                holder.scenicGradeNameTv.setVisibility(View.VISIBLE);
                // R.string.scenic_grade_name is used as a format string, so it must hold a
                // placeholder such as %s for the grade name.
                holder.scenicGradeNameTv.setText(String.format(context.getResources().getString(R.string.scenic_grade_name),
                        mDatas.get(position).getScenic_grade_name()));
            }
            // Each bind replaces the row's listener with one that holds the bind-time position, so
            // a recycled row reports the item it currently shows.
            holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                    new PopularDestinationItemClickListener(this, position)));
        }
    }

    @Override
    public int getItemCount() {
        // The null check keeps an adapter built with a null list from throwing when it is asked
        // for its count.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // This must be set before any row is tapped, because the click body calls it directly.
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.city_name_tv)
        TextView cityNameTv;
        @BindView(R.id.scenic_grade_name_tv)
        TextView scenicGradeNameTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
