/*
 * Shows a list of VRHotMark titles as a selectable list that reuses the item_city_foreign row
 * layout, and reports row clicks by index. Each bind sets the title, then styles the text and
 * toggles the indicator view by the entry's isCheck flag. Clicks pass through
 * CityHeadAdapterClickListener to the OnItemClickListener set with setOnItemClickListener. The
 * selection shown changes only when the list's flags change and rows are bound again.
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
import com.sj.aksj.bean.http.VRHotMark;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class CityHeadAdapter extends RecyclerView.Adapter<CityHeadAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;

    private Context context;
    private List<VRHotMark.ListBean> mDatas;

    public CityHeadAdapter(Context context, List<VRHotMark.ListBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public CityHeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout as CityForeignAdapter, so the binding expects city_name_tv and view
        // in it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_foreign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cityNameTv.setText(mDatas.get(position).getTitle());
        // For a checked entry: E8EFFF background, 1E61FF text, bold and indicator shown. For an
        // unchecked entry: mainWhite, A6A6A6, normal and indicator gone.
        holder.cityNameTv.setBackgroundResource(mDatas.get(position).isCheck() ? R.color.color_E8EFFF : R.color.mainWhite);
        holder.cityNameTv.setTextColor(mDatas.get(position).isCheck() ? context.getResources().getColor(R.color.color_1E61FF)
                : context.getResources().getColor(R.color.color_A6A6A6));
        holder.cityNameTv.setTypeface(Typeface.defaultFromStyle(mDatas.get(position).isCheck() ? Typeface.BOLD : Typeface.NORMAL));

        holder.view.setVisibility(mDatas.get(position).isCheck() ? View.VISIBLE : View.GONE);
        // The click listener keeps the position from this bind.
        holder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(
                new CityHeadAdapterClickListener(this, position)));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because there is no fallback count.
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
     * Read by the click listener without a null check, so set it before the list is used.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClick(int position);
    }
}
