/*
 * Loads the "url" extra into a WebView beneath a title taken from the "title" extra. JavaScript
 * and DOM storage are enabled, and the cache is bypassed. Link navigation stays inside the same
 * view. The back button walks the WebView history first and closes the screen only when there is
 * no page left to return to.
 */
package com.sj.aksj.ui.activity;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.tendcloud.dot.DotOnclickListener;

public class WebActivity extends BaseActivity {
    private ImageView close_btn;
    private TextView title;
    private WebView web_view;

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT,true);
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        close_btn = findViewById(R.id.back_btn);
        web_view = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        title.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        WebSettings settings = web_view.getSettings();
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of serving cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // SINGLE_COLUMN layout together with the wide viewport fits page content to the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);// 显示缩放按钮
        settings.setDefaultFontSize(12);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);//是否允许执行js
        // Each link the page follows is loaded again into this same WebView, so navigation is not
        // handed to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String targetUrl) {
                webView.loadUrl(targetUrl);
                return false;
            }
        });
        web_view.loadUrl(url);
    }

    @Override
    protected void setListener() {
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // Back first steps through pages visited in this WebView; the activity finishes only
            // when there is no history left.
            if (this.web_view.canGoBack() == true) {
                this.web_view.goBack();
            } else {
                this.finish();
            }
        }));
    }
}
