/*
 * Shows a guide dialog with a looping local video above three horizontal lists of fixed captions
 * with icons. Each list has its own adapter, and all three are filled in initData from hard-coded
 * Model entries. Only the close and submit buttons take taps; submit reports "other" to the Call.
 * dismiss tears down the lists and the video after the dialog closes, and showing lets a caller
 * start the video again.
 */
package com.sj.aksj.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.sj.aksj.ui.layout.RoundImageView;
import com.sj.aksj.ui.view.DmRecyclerView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

//引导弹窗，3号模板
public class GuideDialog3 extends BaseDialog {

    private Call call;
    /**
     * Three separate list views, each paired with the adapter of the same number, so they can be
     * filled and stopped independently.
     */
    private DmRecyclerView list1, list2, list3;
    private VideoView video_view;
    private Adapter adapter1, adapter2, adapter3;

    public GuideDialog3(Context context, Call call) {
        super(context, R.style.dialogBlackBack, R.style.dialogAnimation__min__max);
        this.call = call;
    }

    @Override
    protected void initView() {
        video_view = findViewById(R.id.video_view);
        list1 = findViewById(R.id.list1);
        list2 = findViewById(R.id.list2);
        list3 = findViewById(R.id.list3);
    }

    int _talking_data_codeless_plugin_modified;

    @Override
    protected void initData() {
        adapter1 = new Adapter();
        // All three lists share the same setup: horizontal, not reversed, with nested scrolling
        // off.
        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list1.setAdapter(adapter1);
        list1.setNestedScrollingEnabled(false);

        adapter2 = new Adapter();
        list2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list2.setAdapter(adapter2);
        list2.setNestedScrollingEnabled(false);

        adapter3 = new Adapter();
        list3.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list3.setAdapter(adapter3);
        list3.setNestedScrollingEnabled(false);

        // The three lists hold the same 13 icon and caption pairs, each starting at a different
        // point. list1 starts at icon1, list2 starts at icon5 and wraps to icon4, and list3 starts
        // at icon10 and wraps to icon9. To change a caption, edit it in all three lists.
        List<Model> hotList1 = new ArrayList<>();
        hotList1.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        hotList1.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        hotList1.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        hotList1.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));
        hotList1.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        hotList1.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        hotList1.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        hotList1.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        hotList1.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));
        hotList1.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        hotList1.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        hotList1.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        hotList1.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));

        List<Model> hotList2 = new ArrayList<>();
        hotList2.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        hotList2.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        hotList2.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        hotList2.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        hotList2.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));
        hotList2.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        hotList2.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        hotList2.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        hotList2.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));
        hotList2.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        hotList2.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        hotList2.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        hotList2.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));

        List<Model> hotList3 = new ArrayList<>();
        hotList3.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        hotList3.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        hotList3.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        hotList3.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));
        hotList3.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        hotList3.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        hotList3.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        hotList3.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));
        hotList3.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        hotList3.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        hotList3.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        hotList3.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        hotList3.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));


        // Each adapter gets its own ArrayList, so changing one list leaves the others unchanged.
        adapter1.setNewData(hotList1);
        adapter2.setNewData(hotList2);
        adapter3.setNewData(hotList3);


        MediaController mc = new MediaController(getContext());
        // The controller stays hidden, so no playback controls appear over the video.
        mc.setVisibility(View.GONE);
        //使用本地视频
        video_view.setVideoURI(Uri.parse("android.resource://" + Super.getContext().getPackageName() + "/" + R.raw.in_story));
        mc.setMediaPlayer(video_view);
        video_view.setMediaController(mc);
        // The first completion restarts the clip and turns on looping, so after that the player
        // repeats it by itself.
        video_view.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
        // Playback starts as soon as initData runs, not when the dialog becomes visible.
        video_view.start();

    }

    @Override
    protected void setListener() {

        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> dismiss()));
        // No item click listener is set, so taps on list entries report nothing. Only this button
        // calls the Call.
        findViewById(R.id.submit).setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
            call.call("other");
            dismiss();
        }));
    }

    /**
     * Calls list1 to list3 and video_view after the base dismiss, so initView must already have
     * run. It stops playback as well as the lists whenever the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        list1.stop();
        list2.stop();
        list3.stop();
        video_view.stopPlayback();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_guide_3;
    }

    /**
     * One adapter class serves all three lists. The icon is a drawable resource id that Glide
     * loads into the rounded image.
     */
    private static class Adapter extends BaseQuickAdapter<Model, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_guide3_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, Model model) {
            RoundImageView img = holder.getView(R.id.img);
            TextView title = holder.getView(R.id.title);
            Glide.with(mContext).load(model.icon).into(img);
            title.setText(model.title);
        }
    }

    /**
     * Pairs a mipmap resource id with the caption shown under it.
     */
    public static class Model {
        public int icon;
        public String title;

        public Model(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * Starts video_view again, for example when a caller shows the dialog once more. video_view
     * must already be set by initView.
     */
    public void showing() {
        video_view.start();
    }
}
