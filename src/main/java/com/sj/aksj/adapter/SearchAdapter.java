/*
 * Shows search entries in a RecyclerView, one name per row, taken from the suggestion list when it
 * is non-null and otherwise from the SearchInfoBean list. getItemCount and onBindViewHolder make
 * the same null check, so both read the same list. Each row click goes to a listener object that
 * holds the row's position and calls back through the OnItemClickListener. That
 * OnItemClickListener must be set with setOnItemClickListener before any row is clicked.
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

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.sj.aksj.R;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    int _talking_data_codeless_plugin_modified;
    private Context context;
    private List<SuggestionResult.SuggestionInfo> mDatas;
    private List<SearchInfoBean> searchInfoBeans;
    OnItemClickListener onItemClickListener;


    /**
     * Either list may be null, but not both, since a null mDatas makes the adapter read
     * searchInfoBeans with no check.
     */
    public SearchAdapter(Context context, List<SuggestionResult.SuggestionInfo> mDatas, List<SearchInfoBean> searchInfoBeans) {
        this.context = context;
        this.mDatas = mDatas;
        this.searchInfoBeans = searchInfoBeans;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView rather than the inflater adds the row, while
        // passing the parent still gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Binds from the same list getItemCount counted, so position stays in range for that list.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (mDatas != null) {
            viewHolder.nameTv.setText(mDatas.get(position).getKey());
            // The click listener keeps position fixed at bind time; the caller gets that position
            // back.
            viewHolder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new SearchItemClickListener(this, position)));
        } else {
            viewHolder.nameTv.setText(searchInfoBeans.get(position).getName());
            viewHolder.itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new SearchBeanClickListener(this, position)));
        }
    }

    @Override
    public int getItemCount() {
        // A non-null but empty mDatas gives zero rows even when searchInfoBeans has items.
        if (mDatas != null) {
            return mDatas.size();
        }
        return searchInfoBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;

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
