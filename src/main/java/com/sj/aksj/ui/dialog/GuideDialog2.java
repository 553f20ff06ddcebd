/*
 * Shows a dialog with a three-column grid of guide entries supplied by the caller, each cell
 * showing a Glide-loaded thumbnail and a title. The constructor keeps the list and the Call.
 * initView finds the RecyclerView, initData builds the adapter and gives it the list, and
 * setListener wires the buttons and item taps. setListener uses the adapter created in initData,
 * so it must run after it. Each reporting action passes either the string "other" or the tapped
 * InfoBean to the Call and then dismisses.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.bean.http.GuideModel;
import com.sj.aksj.ui.layout.RoundImageView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

//引导弹窗
public class GuideDialog2 extends BaseDialog {
    int _talking_data_codeless_plugin_modified;
    /**
     * Held until initData, where this same list becomes the adapter's data.
     */
    private List<GuideModel.InfoBean> infoBean;

    public GuideDialog2(Context context, List<GuideModel.InfoBean> infoBean, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.infoBean = infoBean;
        this.call = call;
    }

    private Call call;
    private RecyclerView list;
    private Adapter adapter;

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new Adapter();
        // Three cells per row; for example, seven entries fill rows of 3, 3 and 1.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(false);
        adapter.setNewData(infoBean);
    }

    @Override
    protected void setListener() {
        // Close only dismisses and never reports to the Call.
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> dismiss()));
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
            call.call("other");
            dismiss();
        }));
        // position indexes the adapter's current data, so the InfoBean passed to call is the one
        // in the tapped cell, followed by dismissal.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            call.call(adapter.getData().get(position));
            dismiss();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_guide_2;
    }


    private static class Adapter extends BaseQuickAdapter<GuideModel.InfoBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_guide_dialog_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GuideModel.InfoBean item) {
            RoundImageView img = holder.getView(R.id.img);
            TextView title = holder.getView(R.id.title);
            Glide.with(mContext).load(item.getThumbnail()).into(img);
            title.setText(item.getTitle());
        }
    }

}
