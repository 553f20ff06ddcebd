/*
 * Sets up a WebView with DOM storage, JavaScript, zoom controls, a wide viewport and no caching,
 * then loads the address read from the FIND_URL application metadata.
 */
package com.sj.aksj.ui.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.base.Super;

/**
 * Fragment that shows the web page the FIND_URL setting names in a WebView.
 */
public class WebFragment extends BaseFragment {
    private WebView web_view;


    @Override
    protected void initView() {
        web_view = findViewById(R.id.web_view);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData() {
        // initData relies on initView having already bound web_view.
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDomStorageEnabled(true);
        // 设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启缩放支持
        webSettings.setSupportZoom(true);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        // SINGLE_COLUMN lays the page out in one column to fit the view's width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        //设置文本大小
        webSettings.setDefaultFontSize(12);
        //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        //设置不用系统浏览器打开，直接显示在当前WebView
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning false keeps link taps inside this WebView
                // instead of handing them to another app.
                view.loadUrl(url);
               return false;
            }
        });

        //加载网页
        web_view.loadUrl(Super.getApplicationMeta("FIND_URL"));

    }

    @Override
    protected void setListener() {

    }
}
