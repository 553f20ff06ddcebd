/*
 * Shows a list of scenic entries, each row with a thumbnail and a title, and reports row clicks by
 * index. onCreateViewHolder inflates item_country, and onBindViewHolder loads the thumbnail with
 * Glide and sets the title. Each row's click goes through CountryAdapterClickListener to the
 * OnItemClickListener registered with setOnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.content.Context;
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
import com.sj.aksj.bean.http.ScenicBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;

    private Context context;
    private List<ScenicBean> mDatas;

    /**
     * The list is stored as given, not copied, and the adapter must be notified after it changes.
     */
    public CountryAdapter(Context context, List<ScenicBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public CountryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No error image is set, unlike CityAdapter, so a failed load leaves Glide's default
        // result in the view.
        Glide.with(context).load(mDatas.get(position).getThumbnail()).into(holder.picIv);
        holder.cityNameTv.setText(mDatas.get(position).getTitle());
        // The position is captured now, so the click reports the index from the last bind.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new CountryAdapterClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, because there is no fallback.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.city_name_tv)
        TextView cityNameTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Used on every click without a null check.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
