/*
 * Shows a settings list whose entries depend on the current user, and routes each tap by the
 * entry's title. checkAboutListDate builds the list from UserManager.userInfo and runs again after
 * a logout. A tap opens feedback, sharing, the agreement or privacy web pages, a VIP-only service
 * dialog, or the logout flow. Logout stores the uid the server returns and fetches fresh user info
 * under it. It then notifies DataChangeManager listeners and rebuilds the list, with a loading
 * dialog shown through the whole chain.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.adapter.MyAboutAdapter;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.bean.http.VersionStat;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.ui.dialog.ServiceDialog;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.utils.StatusBarUtil;
import com.sj.aksj.wxapi.WeChat;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingActivity extends BaseActivity {

    private RecyclerView about_list;//关于APP列表
    private MyAboutAdapter myAboutAdapter;

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initView() {
        about_list = findViewById(R.id.about_list);

    }

    /**
     * Created in initData; shown for the logout request and dismissed by whichever callback ends
     * that chain.
     */
    private LoadingDialog loadingDialog;

    /**
     * myAboutAdapter must exist before setListener registers its click listener on it, and before
     * checkAboutListDate fills it.
     */
    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
        myAboutAdapter = new MyAboutAdapter(R.layout.item__my_about_list);
        about_list.setLayoutManager(new LinearLayoutManager(this));
        about_list.setAdapter(myAboutAdapter);
        // The list does not take focus, keeps a fixed size, and does not join nested scrolling.
        about_list.setFocusable(false);
        about_list.setHasFixedSize(true);
        about_list.setNestedScrollingEnabled(false);
        checkAboutListDate();
    }

    @Override
    protected void setListener() {
        // The tapped entry is read back from the adapter's current data at the clicked position.
        myAboutAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyAboutAdapter.MyAboutItem item = (MyAboutAdapter.MyAboutItem) adapter.getData().get(position);
            eventToAboutList(item);
        });
        findViewById(R.id.back_btn).setOnClickListener( DotOnclickListener.getDotOnclickListener((View v) -> {
            finish();
        }));
    }

    /**
     * Rebuilds the list from the current user; a null user or one not signed in gets the five
     * common entries, and only signed-in users get the logout entries.
     */
    private void checkAboutListDate() {

        List<MyAboutAdapter.MyAboutItem> aboutItemList = new ArrayList<>();
        if (UserManager.userInfo != null) {
            UserInfo userInfo = UserManager.userInfo;
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service, "联系客服"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_feedback, "问题反馈"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_share, "推荐有礼"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sc, "服务协议"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sa, "隐私政策"));
            if (userInfo.isSign) {
                aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.unlogin_img, "注销登录"));
                aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_exit, "退出登录"));
            }
        } else {
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_service, "联系客服"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_feedback, "问题反馈"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_share, "推荐有礼"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sc, "服务协议"));
            aboutItemList.add(new MyAboutAdapter.MyAboutItem(R.mipmap.my_list_icon_sa, "隐私政策"));
        }

        // The adapter is null only before initData creates it; the list is built here and again
        // after a logout refreshes the user.
        if (myAboutAdapter != null)
            myAboutAdapter.setNewData(aboutItemList);
    }

    private void eventToAboutList(MyAboutAdapter.MyAboutItem item) {
        // Dispatch is by the displayed title, so renaming a title in checkAboutListDate needs the
        // same change here.
        switch (item.title) {
            case "联系客服":
                // A missing user and a non-VIP user both get only a toast.
                if (UserManager.userInfo == null || !UserManager.userInfo.isVip) {
                    ToastUtils.show(this, "会员专属特权");
                } else {
                    // The reply also replaces UserManager.config, which MainActivity reads for its
                    // switches. The dialog opens only if this screen is not finishing when the
                    // reply arrives.
                    Http.get().getServiceId(new HttpLibResult<VersionStat>() {
                        @Override
                        public void success(VersionStat result) {
                            UserManager.config = result;
                            if (!isFinishing()) new ServiceDialog(MoreSettingActivity.this, result.service).show();
                        }

                        @Override
                        public void over() {

                        }
                    });
                }
                break;
            case "问题反馈":
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case "推荐有礼":
                WeChat.getInstance().sendToShare("");
                break;
            case "服务协议":
                // The page address comes from the application metadata key FU_WU_URL; the privacy
                // entry below reads YIN_SI_URL the same way.
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "服务协议").putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
                break;
            case "隐私政策":
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", Super.getApplicationMeta("YIN_SI_URL")));
                break;
            // Both titles send the same logout request; only the success toast differs, chosen by
            // whether the title contains "注销".
            case "注销登录":
            case "退出登录":
                loadingDialog.show();
                Http.get().logout(new HttpLibResult<CreateApp>() {
                    // Lets over() tell a completed logout, whose dialog the nested user-info
                    // request closes, from one that failed.
                    private boolean loggedOut;

                    @Override
                    public void success(CreateApp result) {
                        loggedOut = true;
                        if (item.title.contains("注销"))
                            ToastUtils.show(MoreSettingActivity.this, "注销成功");
                        else
                            ToastUtils.show(MoreSettingActivity.this, "退出成功");
                        // The uid from the reply is saved and set as the "uid" request header
                        // before getUserInfo runs, so that request is made under the new uid.
                        SPUtils.put("isLogin", false);
                        String uid = result.getUid();
                        SPUtils.put("uid", uid);
                        HttpManager.get().updateHeader("uid", uid);
                        Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                            @Override
                            public void success(UserInfo result) {
                                loadingDialog.dismiss();
                                UserManager.userInfo = result;
                                // Id 1 goes to every registered listener; MainActivity.change acts
                                // only on id 4, so it ignores this one.
                                DataChangeManager.get().change(1, "");
                                // Rebuilding drops the logout entries unless the refreshed user is
                                // still signed in.
                                checkAboutListDate();
                            }

                            @Override
                            public void over() {
                                loadingDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void over() {
                        // A logout that fails ends here, and closes the loading dialog too.
                        if (!loggedOut) loadingDialog.dismiss();
                    }
                });
                break;
        }
    }


}
