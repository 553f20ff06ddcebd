/*
 * Full-screen dialog that loads and shows a splash ad on top of a background image chosen from
 * application metadata. initData starts the ad request and sets the image. The load callback shows
 * the ad in ad_layout on success. On load failure, time-out, show failure, skip or end, the layout
 * is hidden and the dialog is dismissed. Dismiss destroys the ad through the dismiss listener. The
 * back key is not allowed to close the dialog, so it cannot cut the ad short.
 */
package com.sj.aksj.ui.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.base.Super;
import com.sj.aksj.http.Http;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.ResourceUtils;

public class StartAdDialog extends BaseDialog {
    private FrameLayout ad_layout;
    private ImageView start_back_img;
    private Activity activity;

    public StartAdDialog(Activity activity) {
        super(activity, R.style.dialogBlackBack, 0);
        this.activity = activity;
    }

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout);
        start_back_img = findViewById(R.id.start_back_img);
    }

    @Override
    protected void initData() {
        loadSplashAd();
        // The metadata value is a mipmap resource name; ResourceUtils.getSourceId turns it into an
        // id before it is set on the image.
        String splash = Super.getApplicationMeta("start_back");
        int id = ResourceUtils.getSourceId(getContext(), "mipmap", splash);
        start_back_img.setImageResource(id);
    }

    private void loadSplashAd() {
        // The ad unit id comes from the "CSJ_KP" application metadata entry.
        final GMSplashAd gmSplashAd = new GMSplashAd(activity, Super.getApplicationMeta("CSJ_KP"));
        // However the ad ends, the dialog's dismiss releases it.
        setOnDismissListener(dialog -> gmSplashAd.destroy());

        //设置开屏广告的监听
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // Each display reports an advert event that carries the value of
                // getAdNetworkRitId.
                Http.get().advert("切屏-开屏", "1", gmSplashAd.getAdNetworkRitId());
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // A show failure is handled like skip and end, by hiding ad_layout and dismissing,
                // and it also logs the error code and message.
                ad_layout.setVisibility(View.GONE);
                dismiss();
                LogUtils.e("开屏错误1 code：" + adError.code + "   message:" + adError.message);
            }

            @Override
            public void onAdSkip() {
                ad_layout.setVisibility(View.GONE);
                dismiss();
            }

            @Override
            public void onAdDismiss() {
                ad_layout.setVisibility(View.GONE);
                dismiss();
            }

            // A click on the ad changes nothing in the dialog.
            @Override
            public void onAdClicked() {
            }
        });
        //创建开屏广告请求参数AdSlot
        GMAdSlotSplash adSlot;
        //设置请求参数，调用加载广告请求
        adSlot = new GMAdSlotSplash.Builder()
                //广告期望图片宽高，单位px
                .setImageAdSize(1080, 1920)
                .setSplashPreLoad(true) //是否为预加载广告
                .setMuted(false) // 是否静音
                .setVolume(1.0f) // 音量
                .setTimeOut(6000) //容错时间(容错超时时间)
                .setSplashButtonType(1)//开屏广告点击区域
                .setDownloadType(1)//下载类型
                .build();
        // The request info is built from the "CSJ_APPID" and "CSJ_KP_FJH" application metadata
        // entries.
        PangleNetworkRequestInfo requestInfo = new PangleNetworkRequestInfo(Super.getApplicationMeta("CSJ_APPID"), Super.getApplicationMeta("CSJ_KP_FJH"));
        // The load runs asynchronously with the slot options above: 1080x1920 px images, sound on
        // at full volume and a 6000 ms time-out. The ad is shown inside ad_layout only after a
        // successful load.
        gmSplashAd.loadAd(adSlot, requestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                ad_layout.setVisibility(View.GONE);
                dismiss();
                LogUtils.e("开屏错误2 code：" + adError.code + "   message:" + adError.message);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                //广告数据加载成功，在合适的时机展示广告
                gmSplashAd.showAd(ad_layout);
            }

            @Override
            public void onAdLoadTimeout() {
                ad_layout.setVisibility(View.GONE);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_start_ad;
    }

    /**
     * No click listeners are set; the dialog closes from the ad callbacks.
     */
    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the back key-down unconsumed, so the dialog's default back
        // handling, which would cancel it, does not start.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
