/*
 * Shows the user's profile and VIP state, a list of service and settings entries, and a banner ad.
 * The static UserManager.userInfo is the shared state: the header and the list are drawn from it,
 * and a network fetch replaces it. initView finds the views that initData and setListener later
 * use, and it registers the fragment with DataChangeManager until onDestroy. A type 1 change event
 * redraws both the header and the list, and the logout flow here fires that event itself. A tap on
 * a list entry is routed by its title.
 */
package com.sj.aksj.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sj.aksj.R;
import com.sj.aksj.ad.BannerAdBuilder;
import com.sj.aksj.adapter.MyAboutAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.LoginManager;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.activity.FeedBackActivity;
import com.sj.aksj.ui.activity.MoreSettingActivity;
import com.sj.aksj.ui.activity.WebActivity;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.ui.dialog.ServiceDialog;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.utils.Time;
import com.sj.aksj.wxapi.WeChat;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment implements DataChangeCallBack, View.OnClickListener{
    public PhoneNumberAuthHelper instance;
    private RelativeLayout user_info;
    private ImageView user_icon;
    private TextView nickname;
    private TextView vip_time;
    private ImageView vip_mark;
    private TextView get_vip_btn;
    private ImageView vip_img;
    private MyAboutAdapter myAboutAdapter;
    private RecyclerView about_list;
    private FrameLayout ad_layout;
    private RelativeLayout vip_layout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Built in initData; logout entries show it, so it must exist before any entry can be tapped.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Makes change() receive DataChangeManager events; onDestroy removes the registration.
        DataChangeManager.get().registerChangCallBack(this);
        user_icon = findViewById(R.id.user_icon);
        vip_img = findViewById(R.id.vip_img);
        refreshLayout = findViewById(R.id.refreshLayout);
        nickname = findViewById(R.id.nickname);
        vip_layout = findViewById(R.id.vip_layout);
        vip_time = findViewById(R.id.vip_time);
        about_list = findViewById(R.id.about_list);
        vip_mark = findViewById(R.id.vip_mark);
        get_vip_btn = findViewById(R.id.get_vip_btn);
        ad_layout = findViewById(R.id.ad_layout);
        user_info = findViewById(R.id.user_info);

        // Draws the header from whatever user info is already cached, before any fetch.
        refreshUserVipStatus();
    }

    @Override
    protected void initData() {
        // Created before the list exists, so a logout tap always finds a dialog.
        loadingDialog = new LoadingDialog(getContext());
        updateUserInfo();
        createAboutListAdapter();
        // On success only the header is redrawn; the list is not rebuilt, so entries that depend
        // on sign-in update only when a change(1) event arrives.
        Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo result) {
                UserManager.userInfo = result;
                updateUserInfo();
            }

            @Override
            public void over() {

            }
        });
    }

    @Override
    protected void setListener() {
        // Each VIP view sends its clicks through a DotOnclickListener wrapper to onClick, which
        // picks the action by view id.
        get_vip_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        vip_layout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        vip_img.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // The spinner is stopped at once, and the refresh only redraws from cached info; it makes
        // no network request.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(false);
            updateUserInfo();
        });
        // Login starts only when user info is loaded and shows not signed in; with null info the
        // tap does nothing.
        user_info.setOnClickListener(DotOnclickListener.getDotOnclickListener((v -> {
            if (UserManager.userInfo!=null){
                if (!UserManager.userInfo.isSign) {
                    LoginManager.login(getContext());
                }
            }
        })));
    }

    private void createAboutListAdapter() {
        myAboutAdapter = new MyAboutAdapter(R.layout.item__my_about_list);
        about_list.setLayoutManager(new LinearLayoutManager(getContext()));
        about_list.setAdapter(myAboutAdapter);
        about_list.setFocusable(false);
        about_list.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls together with its parent instead of by
        // itself.
        about_list.setNestedScrollingEnabled(false);
        // myAboutAdapter is already assigned here, so checkAboutListDate takes its setNewData
        // branch and does not build a second adapter.
        checkAboutListDate();
        myAboutAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyAboutAdapter.MyAboutItem myAboutItem = (MyAboutAdapter.MyAboutItem) adapter.getData().get(position);
            eventToAboutList(myAboutItem);
        });
    }

    /**
     * Builds the entry list. Example: signed in with both service values set gives 9 entries; null
     * user info and both services empty gives 5; "更多设置" is always last.
     */
    private void checkAboutListDate() {
        List<MyAboutAdapter.MyAboutItem> dataList = new ArrayList<>();
        if (UserManager.userInfo != null) {
            //已获取用户信息
            UserInfo userInfo = UserManager.userInfo;
            // UserManager.config and its service strings must be non-null here, or the equals call
            // throws.
            if (!UserManager.config.service.equals("")) {
                // The title comes from config, and eventToAboutList acts on it only if it equals
                // one of the service titles it matches.
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service, UserManager.config.service_info));
            }
            if (!UserManager.config.online_service.equals("")) {
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service_h5, UserManager.config.online_service_info));
            }
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_feedback, "投诉意见"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sc, "服务协议"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sa, "隐私政策"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_share, "推荐有礼"));
            // The two logout entries appear only for a signed-in user.
            if (userInfo.isSign) {
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.unlogin_img, "注销登录"));
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_exit, "退出登录"));
            }
        } else {
            //未获取用户信息
            if (!UserManager.config.service.equals("")) {
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service, UserManager.config.service_info));
            }
            if (!UserManager.config.online_service.equals("")) {
                dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service_h5, UserManager.config.online_service_info));
            }
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_feedback, "投诉意见"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sc, "服务协议"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sa, "隐私政策"));
            dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_share, "推荐有礼"));
        }
        dataList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_setting, "更多设置"));
        if (myAboutAdapter != null) {
            myAboutAdapter.setNewData(dataList);
        }else {
            // createAboutListAdapter assigns the adapter and then calls this method again, which
            // now takes the setNewData branch.
            createAboutListAdapter();
        }
    }

    private void eventToAboutList(MyAboutAdapter.MyAboutItem item) {
        // Titles with no matching case, including unmatched config service titles, do nothing.
        switch (item.title) {
            case "电话客服":
            case "联系客服":
                // Service entries are VIP-only: with null info or a non-VIP user, a toast is shown
                // and nothing opens.
                if (UserManager.userInfo == null || !UserManager.userInfo.isVip) {
                    ToastUtils.show(getContext(), "会员专属特权");
                    return;
                }
                new ServiceDialog(getContext(),UserManager.config.service).show();
                break;
            case "在线客服":
                if (UserManager.userInfo == null || !UserManager.userInfo.isVip) {
                    ToastUtils.show(getContext(), "会员专属特权");
                    return;
                }
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title","客服");
                intent.putExtra("url",UserManager.config.online_service);
                startActivity(intent);
                break;
            case "投诉意见":
                startActivity(new Intent(getActivity(),FeedBackActivity.class));
                break;
            case "更多设置":
                startActivity(new Intent(getActivity(), MoreSettingActivity.class));
                break;
            case "推荐有礼":
                WeChat.getInstance().sendToShare("");
                break;
            case "注销登录":
            case "退出登录":
                // The dialog is dismissed once the follow-up getUserInfo ends, or once the logout
                // ends without success.
                loadingDialog.show();
                Http.get().logout(new HttpLibResult<CreateApp>() {
                    // Set in success so that over() leaves the dismiss to the nested getUserInfo
                    // callbacks.
                    private boolean loggedOut;

                    @Override
                    public void success(CreateApp data) {
                        loggedOut = true;
                        ToastUtils.show(getContext(),"退出成功");
                        String regUid = data.getUid();
                        // The uid is stored and set as a request header before the nested
                        // getUserInfo is sent, so that request goes out after the header update.
                        SPUtils.put("uid", regUid);
                        HttpManager.get().updateHeader("uid",regUid);
                        Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                            @Override
                            public void success(UserInfo result) {
                                loadingDialog.dismiss();
                                UserManager.userInfo = result;
                                // Type 1 reaches every registered callback, including this
                                // fragment's change(), which redraws the header and rebuilds the
                                // list.
                                DataChangeManager.get().change(1,"");
                            }

                            @Override
                            public void over() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                    @Override
                    public void over() {
                        if (!loggedOut) loadingDialog.dismiss();
                    }
                });
                break;
            case "服务协议":
                // The page URL is read by the key FU_WU_URL through Super.getApplicationMeta; the
                // privacy entry below uses YIN_SI_URL the same way.
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "服务协议").putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
                break;
            case "隐私政策":
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("title", "隐私政策").putExtra("url", Super.getApplicationMeta("YIN_SI_URL")));
                break;
        }
    }

    /**
     * Only delegates to updateUserInfo.
     */
    private void refreshUserVipStatus() {
        updateUserInfo();
    }

    /**
     * Nothing changes while user info is null.
     */
    private void updateUserInfo() {
        if (UserManager.userInfo != null) {
            UserInfo userInfo = UserManager.userInfo;
            if (getContext()!=null) {
                // The avatar loads only while a context is available; the text and visibility
                // updates below run either way.
                Glide.with(getContext()).load(userInfo.avatar).apply(new RequestOptions().circleCrop()).into(user_icon);
            }
            nickname.setText(userInfo.username);
            if (userInfo.isVip) {
                vip_img.setImageResource(R.mipmap.my_fragment_vip_back);
                get_vip_btn.setVisibility(View.GONE);
                vip_time.setVisibility(View.VISIBLE);
                vip_mark.setVisibility(View.VISIBLE);
                LogUtils.e(userInfo.vip_time+"");
                LogUtils.e(userInfo.vip_time * 1000L+"");
                // vip_time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so 1700000000 becomes 1700000000000 before it is formatted as
                // yyyy-MM-dd.
                vip_time.setText(Time.getFromTime("yyyy-MM-dd",userInfo.vip_time * 1000L) + " 到期");
            } else {
                // The non-VIP state clears the expiry text and hides it with the mark, and shows
                // the get-VIP button.
                vip_img.setImageResource(R.mipmap.my_fragment_vip_back_2);
                get_vip_btn.setVisibility(View.VISIBLE);
                vip_time.setText("");
                vip_time.setVisibility(View.GONE);
                vip_mark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the page becomes visible, an ad load into ad_layout is posted to the main
            // thread 300 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> BannerAdBuilder.get().load(ad_layout), 300);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataChangeManager.get().unregisterChangCallBack(this);
    }

    @Override
    public void change(int type, Object param) {
        // Only type 1 is handled; any other type is ignored.
        switch (type) {
            case 1:
                updateUserInfo();
                checkAboutListDate();
                break;
        }
    }

    @Override
    @SingleClick()
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.get_vip_btn:
            case R.id.vip_layout:
            case R.id.vip_img:
                // With no attached activity the click does nothing; otherwise the pay flow starts
                // from that activity.
                if (getActivity()!=null) {

                    PayManager.goPay(getActivity());
                }
                break;
        }
    }
}
