/*
 * Shows a membership purchase page built from a PayPage passed in the launching Intent under
 * "PayIntentInfo". The page has a price list in one of three templates, an optional separate
 * super-member card, a coupon area gated by per-city switches in UserManager.config, a looping
 * bundled video, an image banner and three scrolling comment strips. initData must run
 * getPayListInfo before anything else, because that call fills payPage and creates cardPayAdapter,
 * and setListener depends on both. Taps on price items or the super card set thisPayInfo, which
 * pay() hands to WeChat according to payPage.pay_type. Events from DataChangeManager arrive in
 * change(), which reloads UserManager.userInfo and closes the page.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.adapter.CardPayAdapter;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.PayCheck;
import com.sj.aksj.bean.http.PayPage;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.bean.xbanner.BannerModel;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.ExitPayDialog;
import com.sj.aksj.ui.layout.RoundImageView;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.ui.view.DmRecyclerView;
import com.sj.aksj.ui.view.MyVideoView;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.wxapi.WeChat;
import com.stx.xhb.androidx.XBanner;
import com.tendcloud.dot.DotOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayCardActivity extends BaseActivity implements DataChangeCallBack {
    private MyVideoView video_view;
    private PayPage payPage;//总页面信息
    /**
     * Either an entry of payPage.price_list or superPayInfo. It stays null until a top-flagged
     * entry or a tap sets it, and pay() does nothing while it is null.
     */
    private PayPage.PriceListBean thisPayInfo;//当前选中的付款信息
    /**
     * Set only for template 3, where it is taken out of price_list at index 3 and shown in its own
     * card instead of the grid.
     */
    private PayPage.PriceListBean superPayInfo;//自动布局后超级会员的推荐服务

    private RecyclerView pay_list;
    private TextView money;
    private XBanner xBanner_pl, xBanner;
    private ImageView pay_dict;

    private CardPayAdapter cardPayAdapter;
    private TextView submit_text;

    private boolean selectWxPay = true;

    private TextView super_money;
    private TextView super_tips;

    private ImageView super_vip_logo;
    private TextView super_title;

    private TextView super_tips_1;
    private TextView super_tips_2;
    private TextView super_tips_3;

    private ImageView checkbox_wx;
    private ImageView checkbox_zfb;
    private DmRecyclerView list1, list2, list3;
    private Adapter adapter1, adapter2, adapter3;
    private RelativeLayout wx_type;
    private RelativeLayout zfb_type;

    @Override
    protected void initView() {
        // Registered first so change() can receive events for the whole life of the page;
        // onDestroy unregisters it.
        DataChangeManager.get().registerChangCallBack(this);

        video_view = findViewById(R.id.video_view);

        select_vip = findViewById(R.id.select_vip);
        pay_list = findViewById(R.id.pay_list);

        xBanner = findViewById(R.id.xBanner);

        tips_1 = findViewById(R.id.tips_1);
        tips_4 = findViewById(R.id.tips_4);
        super_tips = findViewById(R.id.super_tips);

        super_money = findViewById(R.id.super_money);

        super_vip_logo = findViewById(R.id.super_vip_logo);

        super_vip_card = findViewById(R.id.super_vip_card);

        super_tips_1 = findViewById(R.id.super_tips_1);
        super_tips_2 = findViewById(R.id.super_tips_2);
        super_tips_3 = findViewById(R.id.super_tips_3);
        submit_text = findViewById(R.id.submit_text);

        super_title = findViewById(R.id.super_title);


        coupons_layout = findViewById(R.id.coupons_layout);
        list1 = findViewById(R.id.list1);
        list2 = findViewById(R.id.list2);
        list3 = findViewById(R.id.list3);

        money = findViewById(R.id.money);

        pay_dict = findViewById(R.id.pay_dict);
        checkbox_wx = findViewById(R.id.checkbox_wx);
        checkbox_zfb = findViewById(R.id.checkbox_zfb);
        wx_type = findViewById(R.id.wx_type);
        zfb_type = findViewById(R.id.zfb_type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_card;
    }

    @Override
    protected void initData() {
        // When the extra is missing, getPayListInfo has already closed the page and payPage is
        // still null, so the rest of the setup is skipped.
        getPayListInfo();
        if (payPage == null) return;
        checkCityAB();

        // Banner items are local drawables. getXBannerUrl returns the resource id given to
        // BannerModel, so the loader casts it back to int.
        List<BannerModel> list = new ArrayList();
        list.add(new BannerModel(R.mipmap.pay_banner_1));
        list.add(new BannerModel(R.mipmap.pay_banner_2));
        list.add(new BannerModel(R.mipmap.pay_banner_3));
        xBanner.setBannerData(R.layout.pay_banner_layout_1, list);
        xBanner.loadImage((banner, model, view, position) -> {
            ImageView img = view.findViewById(R.id.img);
            img.setImageResource((int) list.get(position).getXBannerUrl());
        });
        // Autoplay moves to the next page every 3000 ms.
        xBanner.setAutoPalyTime(3000);
        xBanner.setAutoPlayAble(true);
        xBanner.startAutoPlay();

        //根据城市开关决定是否显示优惠券
        if (UserManager.getMyAddress() != null) {
            if (UserManager.config.getSw() != null) {
                boolean canOpen = false;
                String city = UserManager.getMyAddress();

                int cityIndex = -1;
                // The short form and the 市 form of each city map to a pair of indexes. For example
                // "杭州市" gives 9, and 8 or 9 then read the hangzhou switch; any other name leaves
                // -1 and falls through to the other switch.
                switch (city) {
                    case "北京":
                        cityIndex = 0;
                        break;
                    case "北京市":
                        cityIndex = 1;
                        break;
                    case "上海":
                        cityIndex = 2;
                        break;
                    case "上海市":
                        cityIndex = 3;
                        break;
                    case "广州":
                        cityIndex = 4;
                        break;
                    case "广州市":
                        cityIndex = 5;
                        break;
                    case "深圳":
                        cityIndex = 6;
                        break;
                    case "深圳市":
                        cityIndex = 7;
                        break;
                    case "杭州":
                        cityIndex = 8;
                        break;
                    case "杭州市":
                        cityIndex = 9;
                        break;
                    case "成都":
                        cityIndex = 10;
                        break;
                    case "成都市":
                        cityIndex = 11;
                        break;
                    case "重庆":
                        cityIndex = 12;
                        break;
                    case "重庆市":
                        cityIndex = 13;
                        break;
                }
                // Switch values are compared with "1"; any other value leaves canOpen false, and
                // the coupon views are hidden.
                switch (cityIndex) {
                    case 0:
                    case 1:
                        if (UserManager.config.getSw().getBeijing().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 2:
                    case 3:
                        if (UserManager.config.getSw().getShanghai().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 4:
                    case 5:
                        if (UserManager.config.getSw().getGuangzhou().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 6:
                    case 7:
                        if (UserManager.config.getSw().getShenzhen().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 8:
                    case 9:
                        if (UserManager.config.getSw().getHangzhou().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 10:
                    case 11:
                        if (UserManager.config.getSw().getChengdu().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    case 12:
                    case 13:
                        if (UserManager.config.getSw().getChongqing().equals("1")) {
                            canOpen = true;
                        }
                        break;
                    default:
                        if (UserManager.config.getSw().getOther().equals("1")) {
                            canOpen = true;
                        }
                        break;
                }
                if (canOpen) {
                    if (UserManager.userInfo.isVip) {/////是VIP
                        // For VIP users this time check runs first, but the vippb check right
                        // after sets the same two views again, so the vippb value alone decides
                        // what remains shown.
                        if (UserManager.config.getFirstCouponTime() < System.currentTimeMillis() / 1000) {
                            coupons_layout.setVisibility(View.VISIBLE);
                            tips_4.setVisibility(View.VISIBLE);
                        } else {
                            coupons_layout.setVisibility(View.GONE);
                            tips_4.setVisibility(View.GONE);
                        }
                        if (UserManager.config.getSw().getVippb().equals("1")) {
                            coupons_layout.setVisibility(View.VISIBLE);
                            tips_4.setVisibility(View.VISIBLE);
                        } else {
                            coupons_layout.setVisibility(View.GONE);
                            tips_4.setVisibility(View.GONE);
                        }
                    } else {
                        // For non-VIP users the views are first shown, then the time test decides:
                        // they stay visible only when firstCouponTime, compared in seconds since
                        // the epoch, is earlier than now.
                        coupons_layout.setVisibility(View.VISIBLE);
                        tips_4.setVisibility(View.VISIBLE);
                        if (UserManager.config.getFirstCouponTime() < System.currentTimeMillis() / 1000) {
                            coupons_layout.setVisibility(View.VISIBLE);
                            tips_4.setVisibility(View.VISIBLE);
                        } else {
                            coupons_layout.setVisibility(View.GONE);
                            tips_4.setVisibility(View.GONE);
                        }
                    }
                } else {
                    coupons_layout.setVisibility(View.GONE);
                    tips_4.setVisibility(View.GONE);
                }
            }
        }

        // Pay types 4 and 6 show only the zfb row, and types 3 and 5 show only the wx row; any
        // other type keeps the layout's visibility.
        if (payPage.pay_type == 4 || payPage.pay_type == 6) {
            wx_type.setVisibility(View.GONE);
            zfb_type.setVisibility(View.VISIBLE);
        } else if (payPage.pay_type == 3 || payPage.pay_type == 5) {
            wx_type.setVisibility(View.VISIBLE);
            zfb_type.setVisibility(View.GONE);
        }

        // The controller is hidden, so the video plays with no on-screen controls.
        MediaController controller = new MediaController(this);
        controller.setVisibility(View.GONE);
        // Builds an android.resource URI from the package name and the raw resource id so the
        // bundled clip is played from the APK.
        video_view.setVideoURI(Uri.parse("android.resource://" + Super.getContext().getPackageName() + "/" + R.raw.paghe_video));
        controller.setMediaPlayer(video_view);//控制器与视频绑定
        video_view.setMediaController(controller);
        // On completion the player restarts and turns on looping, so after the first pass the clip
        // repeats on its own.
        video_view.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
        video_view.start();

        initDanMu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts playback each time the page becomes visible again, for example after returning
        // from another screen.
        video_view.start();
    }

    /**
     * Swaps the pay_dict image to its b variant when the address is non-empty and config.cityCheck
     * accepts it; otherwise the layout image stays.
     */
    private void checkCityAB() {
        if (!UserManager.getMyAddress().equals("")) {
            if (UserManager.config.cityCheck(UserManager.getMyAddress())) {
                pay_dict.setImageResource(R.mipmap.pay_dict_b);
            }
        }
    }

    @Override
    protected void setListener() {
        // cardPayAdapter exists only after getPayListInfo found page data, so without payPage no
        // listeners are attached.
        if (payPage == null) return;
        // Tapping a list item makes it the only top-flagged entry and redraws the list to move the
        // highlight. It also hides the super-card tick and shows that item's button text and
        // price.
        cardPayAdapter.setOnItemClickListener((adapter, view, position) -> {
            thisPayInfo = payPage.price_list.get(position);
            for (PayPage.PriceListBean payInfo : payPage.price_list) {
                payInfo.is_top = false;
            }
            payPage.price_list.get(position).is_top = true;
            cardPayAdapter.setNewData(payPage.price_list);
            select_vip.setVisibility(View.GONE);
            if (thisPayInfo != null) {
                submit_text.setText(thisPayInfo.button);
            }
            if (thisPayInfo != null) {
                money.setText(thisPayInfo.price);
            }
        });
        // Tapping the super card clears every is_top flag so no list item stays highlighted, and
        // shows the tick. When superPayInfo is null, as in templates other than 3, thisPayInfo
        // becomes null, the texts stay unchanged and pay() then does nothing.
        findViewById(R.id.get_vip_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {//超级会员点击
            thisPayInfo = superPayInfo;
            select_vip.setVisibility(View.VISIBLE);
            for (PayPage.PriceListBean payInfo : payPage.price_list) {
                payInfo.is_top = false;
            }
            cardPayAdapter.setNewData(payPage.price_list);
            if (thisPayInfo != null) {
                submit_text.setText(thisPayInfo.button);
            }
            if (thisPayInfo != null) {
                submit_text.setText(thisPayInfo.button);
            }
            if (thisPayInfo != null) {
                money.setText(thisPayInfo.price);
            }
        }));
        findViewById(R.id.submit_text).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {//点击立即购买
            pay();
        }));
        // If today's date (yyyy-MM-dd) is already stored under PayExitClick, finish() runs at
        // once; otherwise a VIP finishes directly, and the first tap in this instance stores
        // today's date and calls finish(). Because finish() shows ExitPayDialog to non-VIP users,
        // a non-VIP who taps close twice on one day sees the dialog both times.
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (SPUtils.getString("PayExitClick", "").equals(curDate)) {
                finish();
            } else {
                if (UserManager.userInfo.isVip) {
                    finish();
                }
                exitCount++;
                if (exitCount == 1) {
                    SPUtils.put("PayExitClick", curDate);
                    finish();
                }
            }
        }));
    }

    /**
     * Counts close taps since this activity was created; only the first tap writes PayExitClick.
     */
    private int exitCount = 0;

    /**
     * Reads the PayPage extra and builds the price list for the template given by tpl_num.
     * Template 3 is a three-column grid plus a separate super-member card, template 2 is a
     * three-column grid with no card, and any other value gives a vertical list. In every case the
     * default selection is the last price_list entry with is_top set, because the loops do not
     * stop at the first match.
     */
    private void getPayListInfo() {
        PayPage postData = null;
        try {
            // A failed parcel read is handled the same way as a missing extra.
            postData = getIntent().getParcelableExtra("PayIntentInfo");
        } catch (Exception e) {
        }
        // Without page data the page closes, without the exit dialog; payPage stays null, so
        // initData and setListener stop early.
        if (postData == null) {
            ToastUtils.show(this, "页面信息请求错误, 请稍后再试");
            super.finish();
            return;
        }
        payPage = postData;
        if (postData.tpl_num == 3) {//超级会员布局
            cardPayAdapter = new CardPayAdapter(R.layout.item_card_pay_list, true);
            pay_list.setAdapter(cardPayAdapter);
            pay_list.setLayoutManager(new GridLayoutManager(this, 3));
            pay_list.setFocusable(false);
            pay_list.setHasFixedSize(true);
            pay_list.setNestedScrollingEnabled(false);
            // The default is picked before index 3 is removed, so a top-flagged super entry can
            // become the default selection here.
            if (thisPayInfo == null) {//选中项为空并且有默认选中项
                for (PayPage.PriceListBean payInfo : payPage.price_list) {
                    if (payInfo.is_top) {
                        thisPayInfo = payInfo;
                    }
                }
            }

            // Needs at least four prices: the fourth becomes the super card and the grid shows the
            // rest, so five entries leave four in the grid.
            superPayInfo = payPage.price_list.get(3);//提取超级会员得数据
            payPage.price_list.remove(3);//从数据中删除超级会员的数据

            // postData and payPage are the same object, so the adapter receives the list with the
            // super entry already removed.
            cardPayAdapter.setNewData(postData.price_list);

            select_vip.setVisibility(View.VISIBLE);
            tips_1.setText("普通会员");
            super_vip_logo.setVisibility(View.VISIBLE);

            super_vip_card.setVisibility(View.VISIBLE);
            super_tips.setText(superPayInfo.top_label);

            super_money.setText(superPayInfo.price);
            super_title.setText(superPayInfo.type_name);
            // The top label row is shown only when top_label is non-empty.
            if (!superPayInfo.top_label.equals("")) {
                super_tips.setVisibility(View.VISIBLE);
            } else {
                super_tips.setVisibility(View.GONE);
            }
            // bottom_label is split at its first and last "ss" markers, and the middle part is
            // struck through: "原价ss198ss元" gives "原价", "198" and "元". Without a marker, the whole
            // label goes to the middle view.
            if (superPayInfo.bottom_label.contains("ss")) {
                super_tips_1.setText(superPayInfo.bottom_label.substring(0, superPayInfo.bottom_label.indexOf("ss")));
                super_tips_2.setText(superPayInfo.bottom_label.substring(superPayInfo.bottom_label.indexOf("ss") + 2, superPayInfo.bottom_label.lastIndexOf("ss")));
                super_tips_3.setText(superPayInfo.bottom_label.substring(superPayInfo.bottom_label.lastIndexOf("ss") + 2));
                super_tips_2.getPaint().setAntiAlias(true);//抗锯齿
                // setFlags replaces all paint flags, so anti-aliasing is set again here together
                // with strike-through.
                super_tips_2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                super_tips_1.setText("");
                super_tips_2.setText(superPayInfo.bottom_label);
                super_tips_3.setText("");
            }
        } else if (postData.tpl_num == 2) {
            super_vip_card.setVisibility(View.GONE);
            tips_1.setVisibility(View.GONE);
            cardPayAdapter = new CardPayAdapter(R.layout.item_card_pay_list, false);
            pay_list.setAdapter(cardPayAdapter);
            pay_list.setLayoutManager(new GridLayoutManager(this, 3));
            pay_list.setFocusable(false);
            pay_list.setHasFixedSize(true);
            pay_list.setNestedScrollingEnabled(false);
            if (thisPayInfo == null) {//选中项为空并且有默认选中项
                for (PayPage.PriceListBean payInfo : payPage.price_list) {
                    if (payInfo.is_top) {
                        thisPayInfo = payInfo;
                    }
                }
            }
            cardPayAdapter.setNewData(postData.price_list);
        } else {
            // Default template: a vertical list with a different item layout and no super card.
            cardPayAdapter = new CardPayAdapter(R.layout.item_list_pay_list, false);
            pay_list.setAdapter(cardPayAdapter);
            pay_list.setLayoutManager(new LinearLayoutManager(this));
            pay_list.setFocusable(false);
            pay_list.setHasFixedSize(true);
            pay_list.setNestedScrollingEnabled(false);
            cardPayAdapter.setNewData(postData.price_list);
            tips_1.setText("超级会员");
            super_vip_logo.setVisibility(View.GONE);

            super_vip_card.setVisibility(View.GONE);
            if (thisPayInfo == null) {//选中项为空并且有默认选中项
                for (PayPage.PriceListBean payInfo : payPage.price_list) {
                    if (payInfo.is_top) {
                        thisPayInfo = payInfo;
                    }
                }
            }
        }
        // Button text and price show the default selection; if no entry is top-flagged, they keep
        // their layout text.
        if (thisPayInfo != null) {
            submit_text.setText(thisPayInfo.button);
        }
        if (thisPayInfo != null) {
            money.setText(thisPayInfo.price);
        }
    }

    //优惠券
    private LinearLayout coupons_layout;
    /**
     * Its text is set per template ("普通会员" in template 3, "超级会员" in the list template), and it is
     * hidden in template 2.
     */
    private TextView tips_1;
    /**
     * Shown and hidden together with coupons_layout.
     */
    private TextView tips_4;

    //超级会员
    private RelativeLayout super_vip_card;
    /**
     * Tick on the super card; it is visible while the super card is the selection.
     */
    private ImageView select_vip;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts payment for the selected price id by pay_type: types 2 and 3 go to WeChat.pay, and
     * types 5 and 6 go to WeChat.payNative. Any other type, or a missing selection or page, does
     * nothing.
     */
    public void pay() {
        if (thisPayInfo != null) {
            if (payPage != null) {
                if (payPage.pay_type == 2 || payPage.pay_type == 3) {
                    WeChat.getInstance().pay(payPage.pay_type, thisPayInfo.id, this);
                } else if (payPage.pay_type == 5 || payPage.pay_type == 6) {
                    WeChat.getInstance().payNative(this, payPage.pay_type, thisPayInfo.id);
                }
            }
        }
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three comment strips are stopped on teardown, and unregistering pairs with the
        // registration in initView.
        list1.stop();
        list2.stop();
        list3.stop();
        DataChangeManager.get().unregisterChangCallBack(this);
    }

    @Override
    public void finish() {
        // VIP users close at once. Everyone else, including when userInfo is null, gets
        // ExitPayDialog, and the page closes 200 ms after the dialog reports "exit"; any other
        // result keeps the page open. Code that must close without the dialog calls super.finish()
        // directly, as change() and getPayListInfo do.
        if (UserManager.userInfo != null && UserManager.userInfo.isVip) {
            super.finish();
        } else {
            new ExitPayDialog(PayCardActivity.this, result -> {
                if (result.equals("exit")) {
                    new Handler().postDelayed(() -> super.finish(), 200);
                }
            }).show();
        }
    }

    @Override
    public void change(int type, Object object) {
        switch (type) {
            case 1:
                String msg = (String) object;
                if (msg.equals("loginOk")) {
                    super.finish();
                }
                break;
            case 3:
                String orderNo = (String) object;
                Log.e("step", "1_____________");
                // An empty order number skips checkPay: the user profile is reloaded,
                // "exitPayPage" is broadcast under type 1, and the page closes without the exit
                // dialog.
                if (orderNo.equals("")) {
                    Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                        @Override
                        public void success(UserInfo result) {
                            UserManager.userInfo = result;
                            DataChangeManager.get().change(1, "exitPayPage");
                            PayCardActivity.super.finish();
                        }

                        @Override
                        public void over() {

                        }
                    });
                } else {
                    // With an order number, the profile reload and close happen in checkPay's
                    // over() callback, whatever success received, so the page closes the same way
                    // as in the empty case.
                    Http.get().checkPay(orderNo, new HttpLibResult<PayCheck>() {
                        @Override
                        public void over() {
                            Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                                @Override
                                public void success(UserInfo result) {
                                    UserManager.userInfo = result;
                                    DataChangeManager.get().change(1, "exitPayPage");
                                    PayCardActivity.super.finish();
                                }

                                @Override
                                public void over() {

                                }
                            });
                        }

                        @Override
                        public void success(PayCheck result) {

                        }
                    });
                }

                // This extra reload runs on every type 3 event, alongside the ones above, and
                // broadcasts an empty type 1 message. If that message comes back to this page, it
                // does not match "loginOk" and does not close it.
                Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                    @Override
                    public void success(UserInfo result) {
                        UserManager.userInfo = result;
                        Log.e("step", "发出更新个人中心的消息");
                        DataChangeManager.get().change(1, "");
                    }

                    @Override
                    public void over() {

                    }
                });
                break;
        }
    }

    /**
     * Fills three horizontal strips with the same thirteen icon and caption pairs, rotated so each
     * strip starts at a different entry: the first at icon1, the second at icon5 and the third at
     * icon10.
     */
    private void initDanMu() {
        adapter1 = new Adapter();
        list1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list1.setAdapter(adapter1);
        list1.setNestedScrollingEnabled(false);

        adapter2 = new Adapter();
        list2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list2.setAdapter(adapter2);
        list2.setNestedScrollingEnabled(false);

        adapter3 = new Adapter();
        list3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list3.setAdapter(adapter3);
        list3.setNestedScrollingEnabled(false);

        ArrayList<Model> datas1 = new ArrayList<>();
        datas1.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        datas1.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        datas1.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        datas1.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));
        datas1.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        datas1.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        datas1.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        datas1.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        datas1.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));
        datas1.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        datas1.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        datas1.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        datas1.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));

        ArrayList<Model> datas2 = new ArrayList<>();
        datas2.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        datas2.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        datas2.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        datas2.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        datas2.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));
        datas2.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        datas2.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        datas2.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        datas2.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));
        datas2.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        datas2.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        datas2.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        datas2.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));

        ArrayList<Model> datas3 = new ArrayList<>();
        datas3.add(new Model(R.mipmap.guide3_icon10, "想家的时候看看老家的街景，变化挺大的"));
        datas3.add(new Model(R.mipmap.guide3_icon11, "自从离家后就再也没回去过，在这看看挺好"));
        datas3.add(new Model(R.mipmap.guide3_icon12, "我看到了我爷爷在和人说话"));
        datas3.add(new Model(R.mipmap.guide3_icon13, "张叔一如既往的还是起那么早"));
        datas3.add(new Model(R.mipmap.guide3_icon1, "竟然看到了姥爷坐在院子里"));
        datas3.add(new Model(R.mipmap.guide3_icon2, "天呐～爷爷奶奶入镜啦"));
        datas3.add(new Model(R.mipmap.guide3_icon3, "厉害了，看到自己家了"));
        datas3.add(new Model(R.mipmap.guide3_icon4, "真能看到我家啊"));
        datas3.add(new Model(R.mipmap.guide3_icon5, "没想到几年没回去家里变化这么大"));
        datas3.add(new Model(R.mipmap.guide3_icon6, "我爷爷又推着小车出去遛弯了"));
        datas3.add(new Model(R.mipmap.guide3_icon7, "学校门口的超市竟然没有了"));
        datas3.add(new Model(R.mipmap.guide3_icon8, "哇！连我家在哪个街道都能找到"));
        datas3.add(new Model(R.mipmap.guide3_icon9, "三年没回去了我家被草埋没了"));


        adapter1.setNewData(datas1);
        adapter2.setNewData(datas2);
        adapter3.setNewData(datas3);
    }

    /**
     * Binds a Model into item_guide3_list: Glide loads the icon resource into the round image, and
     * each caption gets the white background drawable and #333333 text.
     */
    private static class Adapter extends BaseQuickAdapter<Model, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_guide3_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Model item) {
            RoundImageView img = helper.getView(R.id.img);
            TextView title = helper.getView(R.id.title);

            Glide.with(mContext).load(item.icon).into(img);
            title.setText(item.title);
            title.setBackgroundResource(R.drawable.guide_text_white_back);
            title.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Drawable resource id plus caption for one strip item.
     */
    public static class Model {
        public int icon;
        public String title;

        public Model(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
