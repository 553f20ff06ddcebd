/*
 * Sets up app-wide services when the process starts and keeps the instance reachable through
 * getInstance. onCreate takes HTTP client settings from manifest metadata and sets up the click
 * throttle, analytics, the map SDK and the ad SDK. It then starts a local HTTP server that serves
 * files from the APK assets and starts LocationService. An activity lifecycle callback records
 * when and from which activity the app was left, and shows StartAdDialog when that same activity
 * starts again after longer than the configured interval.
 */
package com.sj.aksj.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.leo.click.SingleClickManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.sj.aksj.ad.TTAdManagerHolder;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.LocationService;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.StartAdDialog;
import com.sj.aksj.utils.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

public class BaseApplication extends Application {
    private int activityIndex = 0;
    private String activityName = "";
    private long outAppTime = 0;
    private static BaseApplication mInstance;
    public BMapManager mBMapManager = null;

    static {
        //设置app全局默认样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {

                return new ClassicsHeader(context);
            }


        });
        // Both creators are registered in a static block, so they are in place when the class
        // loads, before onCreate and before any SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {

                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });


    }

    @Override
    public void onCreate() {
        super.onCreate();
        Super.init(this);
        HttpManager.HttpBuilder builder = new HttpManager.HttpBuilder();
        builder.baseUrl_debug  = "https://test.api.example/open_api/";
        // The release URL, app id and channel come from application metadata in the manifest
        // rather than from constants here.
        builder.baseUrl_release = Super.getApplicationMeta("API_URL");
        builder.version = Super.getSelfVersion();
        builder.app_id = Super.getApplicationMeta("CENTER_APP_ID");
        builder.packet = Super.getApplicationMeta("UMENG_CHANNEL");
        HttpManager.get().init(this, builder, true);
        // Sets the repeat-click interval of the cn.leo.click library whose SingleClickAspect wraps
        // the adapter listeners' clicks.
        SingleClickManager.setClickInterval(200);
        UMConfigure.preInit(getApplicationContext(), Super.getApplicationMeta("YOUMENG_KEY"), "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        TCAgent.LOG_ON = true;
        // App ID： 在平台申请的App ID
        // Channel ID：App 发布的渠道名
        TCAgent.init(this, Super.getApplicationMeta("TD_KEY"), Super.getApplicationMeta("UMENG_CHANNEL"));
        TCAgent.setReportUncaughtExceptions(true);
        // Assigned before initEngineManager, whose failure toast gets its context through
        // getInstance(); getInstance returns null before this line runs.
        mInstance = this;
        initEngineManager(this);
        initLifeListener();
        initCsj();
        try {
            MyServer server = new MyServer(9999);
            server.start();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        Intent intent = new Intent(this,
                LocationService.class);
        startService(intent);
    }


    /**
     * 百度地图
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        // init returns false on failure; the user then sees a long toast and startup still
        // continues.
        if (!mBMapManager.init(new MyGeneralListener())) {
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
        Log.d("devlog", "initEngineManager");
    }

    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetPermissionState(int iError) {
            //不做任何处理
        }

    }

    /**
     * 获取app实例
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }


    private void initLifeListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // A newly created activity clears the name, so opening a fresh screen never counts
                // as a return.
                activityName = "";
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Clearing when a different activity starts means only the activity paused last
                // can trigger the ad.
                if (!activityName.equals(activity.getLocalClassName())) {
                    activityName = "";
                }

                // 同一Activity从后台返回且离开超过开屏间隔时展示开屏广告
                if (activityName.equals(activity.getLocalClassName()) && (System.currentTimeMillis() - outAppTime > Integer.parseInt(UserManager.config.getKpTime()))) {

                    // Example: paused at 10000 ms, kpTime "3000", started again at 14000 ms gives
                    // 4000 > 3000, so the dialog shows. Going from A to B and back to A does not
                    // show it, because B's pause stored B and A's start cleared it. getKpTime must
                    // be a decimal integer string in milliseconds, or parseInt throws.
                    new StartAdDialog(activity).show();
                }


            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

                // Every pause, including a move between activities, records the leave time and the
                // class name that onActivityStarted compares against.
                outAppTime = System.currentTimeMillis();
                activityName = activity.getLocalClassName();

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }




    private void initCsj() {
        TTAdManagerHolder.init(this);
    }


    /**
     * NanoHTTPD server bound to the loopback address only, so only clients on the device reach it;
     * each request is answered with the matching file from the APK assets.
     */
    public final class MyServer extends NanoHTTPD {

        public MyServer(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                LogUtils.e(session.getUri());
                String assetPath = session.getUri().substring(1);
                // Backslashes become slashes before splitting, so a .. segment written with either
                // separator sends the request to NanoHTTPD's default response instead of opening
                // an asset.
                for (String segment : assetPath.replace('\\', '/').split("/")) {
                    if (segment.equals("..")) {
                        return super.serve(session);
                    }
                }
                // The type is picked by URI suffix; any other suffix leaves it empty.
                String mime = "";
                if (session.getUri().endsWith(".html")) {
                    mime = "text/html";
                } else if (session.getUri().endsWith(".ico")) {
                    mime = "image/x-icon";
                } else if (session.getUri().endsWith(".htm")) {
                    mime = "text/html";
                } else if (session.getUri().endsWith(".css")) {
                    mime = "text/css";
                } else if (session.getUri().endsWith(".js")) {
                    mime = "application/javascript";
                }
                LogUtils.e("success");
                // Streams the asset in chunks; a missing asset makes open throw IOException, which
                // falls back to the default response below.
                return newChunkedResponse(Response.Status.OK, mime,getAssets().open(assetPath));


            } catch (IOException ioe) {
                ioe.printStackTrace();
                LogUtils.e("err"+ioe.toString());
                return super.serve(session);
            }
        }


    }






}
