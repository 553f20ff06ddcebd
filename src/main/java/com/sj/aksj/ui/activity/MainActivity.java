/*
 * Hosts the main tab layout and runs a chain of startup prompts. initData starts WeChat through
 * reflection, loads an image list into UserManager and asks for login on the first run. Two
 * seconds later it checks for an app update; with none pending, a one-second timer waits for the
 * user's city, then shows a coupon dialog or a server-chosen guide dialog. A shared Handler
 * carries the delayed steps and is cleared, with the timer, in onDestroy. DataChangeManager events
 * recolour the bar and show a periodic search prompt, and two quick back presses send the app
 * home.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.GuideModel;
import com.sj.aksj.bean.http.ImageList;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.bean.http.UpdateModel;
import com.sj.aksj.bean.http.VersionStat;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.LoginManager;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.CouponsDialog;
import com.sj.aksj.ui.dialog.GuideDialog1;
import com.sj.aksj.ui.dialog.GuideDialog2;
import com.sj.aksj.ui.dialog.GuideDialog3;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.ui.views.mainTab.MainLayout;
import com.sj.aksj.utils.AppUpManager;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.utils.StatusBarUtil;

import java.lang.reflect.InvocationTargetException;

public class MainActivity extends BaseActivity implements DataChangeCallBack {
    public MainLayout mainLayout;
    /**
     * Window for the double back press, in milliseconds: a second press within 2000 ms of the
     * first leaves the app.
     */
    private long exitTime = 2000;
    /**
     * Time the current back-press window started; 0 marks a reset, so the next press always counts
     * as opening a new window.
     */
    private long exitTimeMark = 0;
    /**
     * Back presses counted in the current window; onKeyDown reads and resets it on every back
     * press.
     */
    private int exitEventCount = 0;

    /**
     * Besides returning the layout, this paints the bar black and sets pan mode, so the keyboard
     * shifts the window rather than resizing it. It also hands this activity to
     * Super.initMainActivity.
     */
    @Override
    protected int getLayout() {
        setBarColor(Color.parseColor("#000000"), false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Super.initMainActivity(this);
        return R.layout.activity_main;
    }

    /**
     * Read in initView from preferences, and true when nothing was ever stored.
     */
    private Boolean isInstall;

    /**
     * Registering here pairs with the unregister in onDestroy; between the two, change receives
     * DataChangeManager events. mainLayout is looked up here because the guide dialog callbacks
     * later call setPage on it.
     */
    @Override
    protected void initView() {
        isInstall =  SPUtils.getBoolean("isFirstInstallThisApp_Login",true);
        DataChangeManager.get().registerChangCallBack(this);
        mainLayout = findViewById(R.id.mainLayout);
    }

    private boolean isUpdate;
    private boolean isUpdateNow;

    /**
     * Pan mode is set on the window before super.onCreate runs, as well as in getLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    /**
     * The update check is posted with a 2000 ms delay, so the image-list request and the first-run
     * login check are both issued before it.
     */
    @Override
    protected void initData() {

        // Initialise the WeChat SDK wrapper via reflection, if it is present in this build
        String className = Super.getContext().getPackageName() + ".wxapi.WeChat";
        try {
            Class<?> clz = Class.forName(className);
            clz.getMethod("getInstance").invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Any failure, including a build without the class, is only logged, and startup
            // carries on.
            e.printStackTrace();
        }

        // Runs 2000 ms later on the shared handler; onDestroy removes it if the screen closes
        // first.
        handler.postDelayed(() -> {
            Http.get().updateApp(new HttpLibResult<UpdateModel>() {
                @Override
                public void success(UpdateModel result) {
                    // State "2" builds an update dialog from the reply's url and list. Any other
                    // state starts the city poll instead, so the coupon or guide prompt only
                    // appears when no update dialog was shown.
                    if (result.getState().equals("2")) {
                        AppUpManager.CreateBuild createBuild = new AppUpManager.CreateBuild(MainActivity.this);
                        createBuild.setContext(MainActivity.this);
                        createBuild.setUrl(result.getUrl());
                        createBuild.BuildList(result.getList());
                        // A forced update (is_force "1") can't be closed or cancelled.
                        createBuild.setClose(!result.getIs_force().equals("1"));
                        createBuild.build();
                    } else {
                        // Ticks every 1000 ms for up to 36000 ms, about 36 checks, waiting for
                        // UserManager to hold the user's city. The first tick with a non-empty
                        // address shows one dialog and cancels the timer; if no address comes in
                        // time, onFinish does nothing and no prompt appears.
                        cityPollTimer = new CountDownTimer(36000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (UserManager.getMyAddress() != null && !UserManager.getMyAddress().equals("")) {
                                    boolean canOpen = false;
                                    VersionStat.SwBean sw = UserManager.config.getSw();
                                    // With no switch config, canOpen stays false and the guide dialog
                                    // is shown instead of the coupon.
                                    if (sw != null) {
                                        // Each listed city matches with and without the 市 suffix
                                        // and reads its own switch; any other address uses the
                                        // other switch. Example: address "深圳市" with the Shenzhen
                                        // switch "1" sets canOpen to true.
                                        switch (UserManager.getMyAddress()) {
                                            case "北京":
                                            case "北京市":
                                                if (UserManager.config.getSw().getBeijing().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "深圳":
                                            case "深圳市":
                                                if (UserManager.config.getSw().getShenzhen().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "广州":
                                            case "广州市":
                                                if (UserManager.config.getSw().getGuangzhou().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "上海":
                                            case "上海市":
                                                if (UserManager.config.getSw().getShanghai().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "杭州":
                                            case "杭州市":
                                                if (UserManager.config.getSw().getHangzhou().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "成都":
                                            case "成都市":
                                                if (UserManager.config.getSw().getChengdu().equals("1")) {
                                                    canOpen = true;
                                                }
                                                break;
                                            case "重庆":
                                            case "重庆市":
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
                                    }
                                    // The coupon also needs a non-empty amount_count; for example,
                                    // canOpen true with amount_count "" still falls to the guide
                                    // dialog. Paying starts from the coupon dialog's callback.
                                    if (canOpen && UserManager.createApp.amount_count != null && !UserManager.createApp.amount_count.equals("")) {
                                        CouponsDialog d = new CouponsDialog(MainActivity.this, r -> PayManager.goPay(MainActivity.this));
                                        d.show();
                                        cityPollTimer.cancel();
                                    } else {
                                        showGuideDialog();
                                        cityPollTimer.cancel();
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        cityPollTimer.start();

                    }
                }

                @Override
                public void over() {

                }
            });
        }, 2000);

        // Only a success replaces UserManager.imageList; over does nothing, so a failed request
        // leaves the earlier value.
        Http.get().imageList(new HttpLibResult<ImageList>() {
            @Override
            public void success(ImageList result) {
                UserManager.imageList = result;
            }

            @Override
            public void over() {

            }
        });

        // firstLogin is written true before the sign-in check, so the login prompt is tried at
        // most once while the stored flag lasts, whether or not the user finishes it.
        boolean isFirst = SPUtils.getBoolean("firstLogin", false);
        if (!isFirst) {
            SPUtils.put("firstLogin", true);
            if (!UserManager.userInfo.isSign)
                LoginManager.login(this);

        }

    }

    /**
     * VIP users never get a guide. Others get a homeAlert request 1500 ms later on the shared
     * handler. The reply picks the dialog: "1" or "2" show dialogs built from result.getInfo(),
     * "3" shows a search prompt, and any other value shows nothing.
     */
    final void showGuideDialog() {
        if (UserManager.userInfo.isVip)
            return;
        handler.postDelayed(() -> {

            // The stored value is read once and then blanked. The first call sends the stored
            // value, or "3" when nothing was stored, and later calls send the blanked value.
            String alert = SPUtils.getString("firstInstall_guide_dialog", "3");
            SPUtils.put("firstInstall_guide_dialog", "");
            Http.get().homeAlert(alert, new HttpLibResult<GuideModel>() {
                @Override
                public void success(GuideModel result) {
                    switch (result.getAlert()) {
                        case "1":
                            // Picking "other" switches mainLayout to page 1. Any other pick is the
                            // tapped InfoBean, whose url and title go in a SearchInfoBean that
                            // opens AttractionsActivity with jump_id "VR景点".
                            GuideDialog1 guideDialog1 = new GuideDialog1(MainActivity.this, result.getInfo(), (Object o) -> {
                                if (o.equals("other")) {
                                    mainLayout.setPage(1);
                                } else {
                                    GuideModel.InfoBean infoBean = (GuideModel.InfoBean) o;
                                    SearchInfoBean searchInfoBean = new SearchInfoBean();
                                    searchInfoBean.setUrl(infoBean.getUrl());
                                    searchInfoBean.setName(infoBean.getTitle());
                                    Intent intent = new Intent(MainActivity.this, AttractionsActivity.class);
                                    intent.putExtra("search_info", searchInfoBean);
                                    intent.putExtra("jump_id", "VR景点");
                                    startActivity(intent);
                                }
                            });
                            guideDialog1.show();
                            break;
                        case "2":
                            GuideDialog2 guideDialog2 = new GuideDialog2(MainActivity.this, result.getInfo(), (Object o) -> {
                                if (o.equals("other")) {
                                    // Both branches open page 1, so the abroad switch has no
                                    // effect here; a config without switches takes the second.
                                    if (UserManager.config.getSw() != null && UserManager.config.getSw().getAbroad_is_show().equals("1"))
                                        mainLayout.setPage(1);
                                    else
                                        mainLayout.setPage(1);
                                } else {
                                    GuideModel.InfoBean infoBean = (GuideModel.InfoBean) o;
                                    SearchInfoBean searchInfoBean = new SearchInfoBean();
                                    searchInfoBean.setUrl(infoBean.getUrl());
                                    searchInfoBean.setName(infoBean.getTitle());
                                    Intent intent = new Intent(MainActivity.this, AttractionsActivity.class);
                                    intent.putExtra("search_info", searchInfoBean);
                                    intent.putExtra("jump_id", "VR景点");
                                    startActivity(intent);
                                }
                            });
                            guideDialog2.show();
                            break;
                        case "3":
                            // Kept in a field, unlike the other two dialogs, so onStart can reach
                            // it while it is on screen; its callback opens SearchActivity.
                            guideDialog3 = new GuideDialog3(MainActivity.this, new BaseDialog.Call() {
                                @Override
                                public void call(Object object) {
                                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                                    startActivity(intent);
                                }
                            });
                            guideDialog3.show();
                            break;

                    }
                }

                @Override
                public void over() {

                }
            });

        }, 1500);
    }

    /**
     * Holds only the type-3 dialog from showGuideDialog; the one that change shows is not stored
     * here.
     */
    GuideDialog3 guideDialog3;

    /**
     * When the user comes back while the stored type-3 dialog is still showing, its showing() hook
     * is called again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (guideDialog3 != null && guideDialog3.isShowing()) {
            guideDialog3.showing();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops DataChangeManager from calling change on this finished activity.
        DataChangeManager.get().unregisterChangCallBack(this);
        // What is still pending would show its dialogs on this closed screen.
        handler.removeCallbacksAndMessages(null);
        // Cancelling stops onTick from opening a coupon or guide dialog after the screen is gone;
        // the timer is null when an update dialog was shown.
        if (cityPollTimer != null) {
            cityPollTimer.cancel();
        }
    }

    /**
     * Counts changeId 4 events for the periodic search prompt and is never reset, so the prompt
     * keeps repeating.
     */
    private int indexCheckNumber = 0;

    @Override
    public void change(int changeId, Object changeValue) {
        // Only id 4 is handled, and its value is cast to an int tab position; every other id is
        // ignored.
        if (changeId == 4) {
            ++indexCheckNumber;
            // Puwdst arrives as a string from config. With "3", the 3rd, 6th and 9th events each
            // show a new GuideDialog3 that opens SearchActivity.
            if (indexCheckNumber % Integer.parseInt(UserManager.config.getPuwdst()) == 0) {
                new GuideDialog3(MainActivity.this, (Object object) -> startActivity(new Intent(MainActivity.this, SearchActivity.class))).show();
            }
            int position = (int) changeValue;
            // In both branches the bar depends only on position. Positions 0 and 2 get a black
            // bar; any other position gets a white bar plus StatusBarUtil's mode with mainWhite.
            if (UserManager.config.getSw() != null && UserManager.config.getSw().getAbroad_is_show().equals("1")) {
                if (position == 0 || position == 2) {
                    setBarColor(Color.parseColor("#000000"), false);
                } else {
                    setBarColor(Color.parseColor("#FFFFFF"), false);
                    StatusBarUtil.setStatusBarMode(MainActivity.this, true, R.color.mainWhite);
                }
            } else {
                if (position == 0 || position == 2) {
                    setBarColor(Color.parseColor("#000000"), false);
                } else {
                    setBarColor(Color.parseColor("#FFFFFF"), false);
                    StatusBarUtil.setStatusBarMode(MainActivity.this, true, R.color.mainWhite);
                }
            }

        }
    }

    /**
     * Created only when the update reply has no pending update; cancelled on its first dialog and
     * in onDestroy.
     */
    CountDownTimer cityPollTimer;
    /** Runs the delayed update check and guide request; cleared when the screen is destroyed. */
    private final Handler handler = new Handler();

    /**
     * A back press reaches super.onKeyDown only when starting the home screen throws. Trace with
     * exitTime 2000: a first press at t resets, counts 1, opens a window at t and shows the toast.
     * A press at t+500 finds count 1 inside the window, goes home, then resets. A press at t+3000
     * instead opens a new window and shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTimeMark) > exitTime) { //如果两次按键时间间隔大于2秒，则不算双击，重新记时
                exitTimeMark = System.currentTimeMillis();
                exitEventCount = 0;
            }

            if (exitEventCount == 1) {
                if (System.currentTimeMillis() - exitTimeMark < exitTime) {  //阈值内双击，退出
                    try {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    } catch (Exception e) {
                        // If no home screen can be started, the press falls back to the default
                        // key handling.
                        return super.onKeyDown(keyCode, event);
                    }
                } else {      //阈值外双击，无效双击，复位按键记录
                    exitEventCount = 0;
                    exitTimeMark = 0;
                }
            } else {    //非双击，按键记录复位
                exitEventCount = 0;
                exitTimeMark = 0;
            }
            // The pass above sends the app home on a second press within exitTime. The pass below
            // counts this press: one that starts a new window shows the toast; a quicker press
            // resets the count and is consumed.
            exitEventCount += 1;          //有一次合法按键，记录累加1
            if (System.currentTimeMillis() - exitTimeMark > exitTime) {
                exitTimeMark = System.currentTimeMillis();
                if (exitEventCount == 2) {
                    try {
                        Intent home = new Intent(Intent.ACTION_MAIN);
                        home.addCategory(Intent.CATEGORY_HOME);
                        startActivity(home);
                    } catch (Exception e) {
                        return super.onKeyDown(keyCode, event);
                    }
                    exitEventCount = 0;
                    return false;
                } else {
                    ToastUtils.show(this, "再按一次退出APP");
                    return false;
                }
            } else {                         //无效按键，记录复位
                exitTimeMark = System.currentTimeMillis();
                exitEventCount = 0;
                return false;
            }
        } else {                              //非返回键，正常交给系统进行处理
            return super.onKeyDown(keyCode, event);
        }
    }
}
