/*
 * Shows guide entries in a three-column grid, each with a thumbnail and a title. The caller's Call
 * receives the tapped GuideModel.InfoBean, or the string "other" when the submit button is
 * pressed. The dialog then dismisses. The close button only dismisses.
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

public class GuideDialog1 extends BaseDialog {

    private Adapter adapter;
    private RecyclerView list;
    /**
     * Rows for the grid, handed to the adapter in initData.
     */
    private List<GuideModel.InfoBean> infoBean;
    private Call call;

    public GuideDialog1(Context context, List<GuideModel.InfoBean> infoBean, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.infoBean = infoBean;
        this.call = call;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new Adapter();
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(adapter);
        // Nested scrolling is turned off so the grid does not run its own scroll inside the
        // dialog.
        list.setNestedScrollingEnabled(false);
        adapter.setNewData(infoBean);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            this.dismiss();
        }));

        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            call.call("other");
            this.dismiss();
        }));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The Call gets the tapped InfoBean itself here, unlike the submit button, which
            // passes a string.
            call.call(adapter1.getData().get(position));
            this.dismiss();
        });
    }

    /**
     * 返回主布局
     */
    @Override
    protected int getLayout() {
        return R.layout.dialog_guide_1;
    }

    private static class Adapter extends BaseQuickAdapter<GuideModel.InfoBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_guide_dialog_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuideModel.InfoBean item) {
            RoundImageView img = helper.getView(R.id.img);
            TextView title = helper.getView(R.id.title);
            // Glide loads the thumbnail asynchronously into the rounded image view of the recycled
            // holder.
            Glide.with(mContext).load(item.getThumbnail()).into(img);
            title.setText(item.getTitle());
        }
    }
}
