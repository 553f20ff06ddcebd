/*
 * Shows a list of cities in a RecyclerView, each row with an image, a name and a scenic count, and
 * reports row clicks by index. onCreateViewHolder inflates a row, and the ViewHolder binds its
 * views. onBindViewHolder fills those views from mDatas and sets a click listener that carries the
 * row position. A click goes through CityAdapterClickListener to the OnItemClickListener given to
 * setOnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;

    private Context context;
    private List<ByScenicListBean.ListBean> mDatas;

    public CityAdapter(Context context, List<ByScenicListBean.ListBean> mDatas) {
        this.context = context;
        // The caller's list is stored as is, so later changes to it show once the adapter is
        // notified and rows are bound again.
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null list every bind returns here, and getItemCount reports 10 rows, so those
        // rows stay unfilled. An empty list gives zero rows, so no bind happens.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // If the image fails to load, R.drawable.ss is shown instead.
        Glide.with(context).load(mDatas.get(position).getPic())
                .error(R.drawable.ss)
                .into(holder.picIv);
        holder.cityNameTv.setText(mDatas.get(position).getCity_name());
        // A null or empty scenic count hides the count view, but the formatted text below is still
        // set in both cases.
        if (TextUtils.isEmpty(mDatas.get(position).getScenic_count())) {
            holder.countTv.setVisibility(View.GONE);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
        }
        holder.countTv.setText(String.format(context.getResources().getString(R.string.view_count),
                mDatas.get(position).getScenic_count()));
        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new CityAdapterClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        // A null list falls back to 10 rows rather than throwing.
        return mDatas != null ? mDatas.size() : 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.city_name_tv)
        TextView cityNameTv;
        @BindView(R.id.count_tv)
        TextView countTv;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class by the holder's class name plus
            // _ViewBinding, which is why that class carries the $ in its name.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Read on every click by CityAdapterClickListener without a null check, so it must be set
     * before any row is tapped.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
