/*
 * Shows a list of CountryCityListBean.ListBean items in a RecyclerView, one row per item with a
 * Glide-loaded image and a title. Each bind gives the row and its show_tv button fresh click
 * listeners that hold the row position. Both listeners pass through SingleClickAspect and end in
 * the one OnItemClickListener set through setOnItemClickListener, which receives only that
 * position.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.CountryCityListBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class WordCityAdapter extends RecyclerView.Adapter<WordCityAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;

    private List<CountryCityListBean.ListBean> mDatas;
    private Context context;
    /**
     * Package-private so the two listener classes in this package can read it; it must be set
     * before the first click gets through, since both listeners call it directly.
     */
    OnItemClickListener onItemClickListener;

    public WordCityAdapter(Context context, List<CountryCityListBean.ListBean> mDatas) {
        this.context = context;
        // The list is kept by reference, not copied; getItemCount and binding read it live, so
        // later changes reach the rows only after a notify call on the adapter.
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The memory cache stays on and DiskCacheStrategy.ALL keeps both the source image and the
        // resized result on disk, so rows scrolled back into view reuse them.
        Glide.with(context).load(mDatas.get(position).getImage()).skipMemoryCache(false)//是否跳过内存默认false：不跳过
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.picIv);
        holder.titleTv.setText(mDatas.get(position).getTitle());

        // Listeners are replaced on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.showTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(new WordCityShowClickListener(this, position)));
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new WordCityItemClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_iv)
        ImageView picIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.show_tv)
        TextView showTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void ItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
