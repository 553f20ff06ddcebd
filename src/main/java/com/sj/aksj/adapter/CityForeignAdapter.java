/*
 * Shows a list of cities as a selectable list in which each row's look follows its isCheck flag,
 * and reports row clicks by index. onBindViewHolder sets the name, then styles the text and
 * toggles the indicator view by the flag. Clicks travel through CityForeignAdapterClickListener to
 * the OnItemClickListener set with setOnItemClickListener. The adapter never changes isCheck
 * itself, so a row's look changes only when the list is updated and that row is bound again.
 */
package com.sj.aksj.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj.aksj.R;
import com.sj.aksj.bean.http.CityListBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class CityForeignAdapter extends RecyclerView.Adapter<CityForeignAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;

    private Context context;
    private List<CityListBean> mDatas;

    public CityForeignAdapter(Context context, List<CityListBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public CityForeignAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_foreign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cityNameTv.setText(mDatas.get(position).getCity_name());
        // A checked row gets the E8EFFF background, 1E61FF text, bold type and a visible
        // indicator. An unchecked row gets mainWhite, A6A6A6 text, normal type and a hidden
        // indicator.
        holder.cityNameTv.setBackgroundResource(mDatas.get(position).isCheck() ? R.color.color_E8EFFF : R.color.mainWhite);
        holder.cityNameTv.setTextColor(mDatas.get(position).isCheck() ? context.getResources().getColor(R.color.color_1E61FF)
                : context.getResources().getColor(R.color.color_A6A6A6));
        holder.view.setVisibility(mDatas.get(position).isCheck() ? View.VISIBLE : View.GONE);
        holder.cityNameTv.setTypeface(Typeface.defaultFromStyle(mDatas.get(position).isCheck() ? Typeface.BOLD : Typeface.NORMAL));
        // The position is fixed when the row is bound, and the click listener carries it.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new CityForeignAdapterClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null, since there is no fallback count here.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_name_tv)
        TextView cityNameTv;
        @BindView(R.id.view)
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Used on each click without a null check, so it must be set before rows are tapped.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
