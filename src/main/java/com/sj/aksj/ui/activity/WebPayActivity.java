package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;

import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.view.MyVideoView;
import com.sj.aksj.utils.LogUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class WebPayActivity extends BaseActivity {
    private MyVideoView video_view;
    private WebView webview;
    /**
     * Value sent as the Referer header on the next wx.tenpay.com load; it changes after every such
     * load.
     */
    private String referer;

    @Override
    protected void initView() {
        video_view = findViewById(R.id.video_view);
        webview = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mediaController.setVisibility(View.GONE);
        video_view.setVideoURI(Uri.parse("android.resource://" + Super.getContext().getPackageName() + "/2131689473"));
        mediaController.setMediaPlayer(video_view);
        video_view.setMediaController(mediaController);
        // When playback completes it restarts and switches to looping, so the video keeps playing.
        video_view.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });
        video_view.start();

        String url = getIntent().getStringExtra("url");
        referer = getIntent().getStringExtra("referer");
        WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);// 显示缩放按钮
        settings.setDefaultFontSize(12);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//是否允许执行js
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String targetUrl) {
                // If startActivity throws, for example because no installed app handles the
                // scheme, returning false lets the WebView handle the URL itself.
                try {
                    if (targetUrl.startsWith("weixin://") //微信
                            || targetUrl.startsWith("alipays://") //支付宝
                    ) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(targetUrl));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                if (targetUrl.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    // The first tenpay load carries the intent's referer. Later tenpay loads carry
                    // the previous tenpay URL, e.g. A then B sends the extra, then A.
                    extraHeaders.put("Referer", referer);
                    webView.loadUrl(targetUrl, extraHeaders);
                    referer = targetUrl;
                    return true;
                } else {
                    webView.loadUrl(targetUrl);
                    return true;
                }
            }
        });
        webview.loadUrl(url);
        LogUtils.e(url);
        // The WebView background is made transparent, so views drawn beneath it in the layout stay
        // visible.
        webview.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.close_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            finish();
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback starts again each time the activity becomes visible, such as after returning
        // from another app.
        video_view.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when the user comes back from an external payment app
        // launched by this page.
        Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo response) {
                UserManager.userInfo = response;
                // The new user info is stored before listeners are notified, so they read the
                // updated UserManager.userInfo.
                DataChangeManager.get().change(1,"");
                LogUtils.e("用户信息更新成功" + response.vip_time);
            }

            @Override
            public void over() {
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_pay;
    }
}
