/*
 * Runs the launch screen: it loads a splash ad and, once the ad ends, fails, is skipped or times
 * out, either starts the first-install flow or registers the device and opens the main screen. On
 * first install it opens PermissionActivity and then shows a three-page image guide whose
 * indicator row and start button follow the selected page; the button leads to the same
 * registration path. Registration reads the clipboard and sets request headers for the user agent,
 * device ids and uid. It then calls createApp, then getUserInfo, and only then jumpMainActivity.
 * Steps pass flags to each other through SPUtils keys such as isFirstInstallThisApp, xiansuo and
 * start_ad.
 */
package com.sj.aksj.ui.activity;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.SwState;
import com.sj.aksj.bean.http.VersionStat;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.ResourceUtils;
import com.sj.aksj.utils.SPUtils;
import com.tendcloud.dot.DotOnclickListener;
import com.tendcloud.dot.DotXOnPageChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends BaseActivity {
    private Button start_btn;
    private boolean inJumpOver = false;
    private String clipboardText;
    private Adapter adapter;
    private RecyclerView list;
    /**
     * One flag per guide page, with exactly one true to mark the page shown; the same list is
     * handed to the indicator adapter.
     */
    private ArrayList<Boolean> data;
    /**
     * Read once in initData from isFirstInstallThisApp, default true; it is not refreshed when
     * onActivityResult clears the stored flag, so it decides the branch in loadStartAdOver for
     * this launch only.
     */
    private Boolean isInstall;
    private ViewPager viewPager;
    private ImageView start_back_img;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        list = findViewById(R.id.list);
        start_back_img = findViewById(R.id.start_back_img);
        start_btn = findViewById(R.id.start_btn);
        viewPager = findViewById(R.id.viewPager);

        // The image is chosen by name from the application meta value START_IMG and looked up
        // among mipmap resources, so the background comes from manifest metadata rather than a
        // fixed resource id.
        int sourceId = ResourceUtils.getSourceId(this, "mipmap", Super.getApplicationMeta("START_IMG"));
        start_back_img.setImageResource(sourceId);
    }

    @Override
    protected void initData()
    {
        loadingDialog=new LoadingDialog(this);
        isInstall = SPUtils.getBoolean("isFirstInstallThisApp", true);
        // Everything after the ad phase is driven from the ad callbacks through loadStartAdOver.
        loadStartAd();
        //线索
        Http.get().getSwState("xiansuo", new HttpLibResult<SwState>() {
            @Override
            public void success(SwState swState) {
         // Only a non-null state whose sw_state equals "1" stores the marker value; any other
         // reply stores an empty string, which later lets getUserInfo save clipboard text in its
         // place.
         if(swState!=null && swState.getSw_state().equals("1")){
                 SPUtils.put("xiansuo","xiansuo");
             }else
                 SPUtils.put("xiansuo","");
            }

            @Override
            public void over() {

            }
        });

        // Fills UserManager.config; getUserInfo calls it again once registration is posted.
        getConfig();


    }



    /**
     * Builds the first-install guide: three indicator cells in a one-row grid of three columns,
     * and a ViewPager over three fixed images. It runs 500 ms after PermissionActivity is
     * launched, so the guide is ready behind that screen.
     */
    private void initRoot() {
        data = new ArrayList<>();
        data.add(true);
        data.add(false);
        data.add(false);
        adapter = new Adapter(R.layout.item__start_index);
        list.setAdapter(adapter);

        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setNewData(data);

        // Image order matches indicator order, so index i in both arrays refers to the same page.
        int[] drawable = {R.mipmap.start_img_1, R.mipmap.start_img_2, R.mipmap.start_img_3};
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(drawable[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.add(imageView);
        }
        ImageAdapter imageAdapter = new ImageAdapter(this, images);
        viewPager.setAdapter(imageAdapter);


    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(DotXOnPageChangeListener.getDotOnPageChangeListener(viewPager,new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page selected before the current one; starts at 0, the first page shown.
            int upIndex = 0;

            @Override
            public void onPageSelected(int position) {
                // Only the selected page's flag becomes true, e.g. position 1 gives [false, true,
                // false], and the indicator is redrawn from it.
                for (int i = 0; i < 3; i++) {
                    data.set(i, i == position);
                }
                adapter.setNewData(data);

                // Only the step from page 1 to page 2 fades the button in, and only the step back
                // from 2 to 1 fades it out; any other change of page leaves the button as it is.
                if (upIndex == 1 && position == 2) {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setDuration(300);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedValue = (float) valueAnimator.getAnimatedValue();

                            start_btn.setAlpha(animatedValue);
                        }
                    });
                    valueAnimator.start();
                    // The fade runs from alpha 0 over 300 ms and the button becomes visible 100 ms
                    // in, so it appears already partly faded in.
                    new Handler().postDelayed(() -> start_btn.setVisibility(View.VISIBLE), 100);
                } else if (upIndex == 2 && position == 1) {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                    valueAnimator.setDuration(300);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedValue = (float) valueAnimator.getAnimatedValue();
                            start_btn.setAlpha(animatedValue);
                            // GONE is set only when the value reaches exactly 0, which is the last
                            // frame of the 1-to-0 animation.
                            if (animatedValue == 0) {
                                start_btn.setVisibility(View.GONE);
                            }
                        }
                    });
                    valueAnimator.start();

                }
                upIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }));
        // The start button is the manual path into registration on first install; returning users
        // reach getUserInfo through startMain instead.
        start_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> {
            getUserInfo();
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 201 closes this screen whatever the request was. Otherwise a return from the
        // request 200 permission screen marks the first install as done, so the next launch skips
        // the guide.
        if (resultCode == 201) {
            finish();
        } else if (requestCode == 200) {
            SPUtils.put("isFirstInstallThisApp", false);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws one indicator cell per flag: start_index_back_2 for the selected page,
     * start_index_back_1 for the others.
     */
    private static class Adapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Boolean item) {
            View view = helper.getView(R.id.view);
            if (item) {
                view.setBackgroundResource(R.drawable.start_index_back_2);
            } else {
                view.setBackgroundResource(R.drawable.start_index_back_1);
            }
        }
    }
    /**
     * Pages over ImageViews built once in initRoot; each page uses its view itself as the key,
     * which isViewFromObject compares by identity.
     */
    private static class ImageAdapter extends PagerAdapter {
        private Context context;
        private List<ImageView> images;

        public ImageAdapter(Context context, List<ImageView> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView instance is reused whenever its page is created; destroyItem
            // removes it from the container so it has no parent when added again.
            ImageView imageView = images.get(position);
            container.addView(imageView);
            // Layout params are read after addView because the container assigns them when
            // attaching; a new view has none before that.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    /**
     * Shows the loading dialog and leaves closing it to the network callbacks below.
     */
    private void getUserInfo(){
        loadingDialog.show();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); //获取剪切板
        ClipData clip = cm.getPrimaryClip();//获取剪切板中的内容，需要检测是否有内容
        // clipboardText keeps its previous value when the clipboard is empty or holds no text. A
        // second tap can therefore reuse text read earlier.
        if (clip != null && clip.getItemCount() > 0) {
            if (clip.getItemAt(0).getText() != null)
                clipboardText = (clip.getItemAt(0).getText().toString());// 获取剪切板中的文本内容
        }
        // Clipboard text becomes the xiansuo value only when nothing is stored yet and the text
        // contains the marker *xiansuo*; a value already stored, including the one from the switch
        // request, is not overwritten here.
        String xiansuo = SPUtils.getString("xiansuo", "");
        if(xiansuo.equals(""))
            if(clipboardText!=null)
                if(clipboardText.contains("*xiansuo*")){
                    SPUtils.put("xiansuo",clipboardText);
                }
        LogUtils.e("线索："+clipboardText);

        // A throwaway WebView supplies the system user agent, which becomes the User-Agent header
        // of later requests; the view is destroyed right after reading.
        WebView webView = new WebView(this);
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.destroy();
        HttpManager.get().updateHeader("User-Agent", userAgentString);
        // Analytics setup and device-id collection run off the main thread; the network calls are
        // posted back to the main looper afterwards.
        new Thread() {
            @Override
            public void run() {
                UMConfigure.setLogEnabled(true);
UMConfigure.init(StartActivity.this,UMConfigure.DEVICE_TYPE_PHONE,"");
MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // getOaid reports through a callback, so everything that needs the id, including
                // the createApp request, waits inside it.
                UMConfigure.getOaid(StartActivity.this, oaid -> {
                    if (oaid == null) {
                        oaid = "";
                    }
                    String mac = Super.getMacAddress(StartActivity.this);
                    String imei = Super.getIMEI(StartActivity.this);
                    // Both strings are the placeholder MAC forms Android returns when the real
                    // address is hidden, so they are stored as an empty string.
                    if (mac.equals("02:00:00:00:00:00") || mac.equals("020000000000")) {
                        mac = "";
                    }

                    SPUtils.put("imei",imei==null?"":imei);
                    SPUtils.put("oaid",oaid+"");
                    SPUtils.put("mac",mac);
                    Map map = new HashMap();
                    map.put("mac", mac);
                    map.put("imei", imei);
                    map.put("oaid", oaid);
                    // The three ids travel as one JSON header named param, e.g.
                    // {"mac":"","imei":"…","oaid":"…"}; a null imei stays null in the map, and
                    // Gson by default leaves null entries out.
                    String deviceIds = new Gson().toJson(map);
                    HttpManager.get().updateHeader("param", deviceIds);

                    new Handler(getMainLooper()).post(() -> {
                        Http.get().createApp(new HttpLibResult<CreateApp>() {
                            // Set on success so over knows the nested user-info request now owns
                            // closing the dialog.
                            private boolean created;

                            @Override
                            public void success(CreateApp createApp) {
                                created = true;
                                SPUtils.put("uid",createApp.getUid());
                                HttpManager.get().updateHeader("uid",createApp.getUid());
                                Http.get().getUserInfo(new HttpLibResult<com.sj.aksj.bean.http.UserInfo>() {
                                    @Override
                                    public void success(com.sj.aksj.bean.http.UserInfo userInfo) {
                                        // On a failure at either step the loading dialog closes
                                        // too, and no navigation happens.
                                        loadingDialog.dismiss();
                                        UserManager.userInfo = userInfo;
                                        jumpMainActivity();
                                    }

                                    @Override
                                    public void over() {
                                        loadingDialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void over() {
                                // Closes the dialog only if createApp did not succeed; after a
                                // success the nested request's callbacks close it, so the dialog
                                // stays up until the user info arrives or fails.
                                if (!created) loadingDialog.dismiss();
                            }
                        });
                        // Runs right after createApp is sent, not after its reply.
                        getConfig();
                    });


                });
            }
        }.start();


    }

    public void getConfig(){
        Http.get().getServiceId(new HttpLibResult<VersionStat>() {
            @Override
            public void success(VersionStat versionStat) {
                UserManager.config=versionStat;
            }

            @Override
            public void over() {

            }
        });
    }
    /**
     * A splash ad that was actually shown is reported once with the loaded ad's network id, and
     * start_ad is cleared so it is not reported again. MainActivity then opens and this screen
     * finishes, so back does not return here.
     */
    final void jumpMainActivity() {
        if(SPUtils.getBoolean("start_ad",false)){
            Http.get().advert("启动APP-开屏",1+"",gmSplashAd.getAdNetworkRitId());
            SPUtils.put("start_ad",false);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    private GMSplashAd gmSplashAd;
    private void loadStartAd(){
        FrameLayout ad_layout = findViewById(R.id.ad_layout);

       // The ad unit id comes from the CSJ_KP meta value; the listener handles the ad once it is
       // on screen, while the load callback below handles the load itself.
       gmSplashAd = new GMSplashAd(this, Super.getApplicationMeta("CSJ_KP"));
       gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
           @Override
           public void onAdShow() {
               // Records that an ad was displayed, which jumpMainActivity later reports.
               SPUtils.put("start_ad",true);
           }

           // Show failure, skip and dismiss each hide the container and end the ad phase the same
           // way.
           @Override
           public void onAdShowFail(AdError adError) {
               ad_layout.setVisibility(View.GONE);
               loadStartAdOver();
               LogUtils.e("开屏错误1 code："+adError.code+"   message:"+adError.message);
           }

           @Override
           public void onAdSkip() {
               ad_layout.setVisibility(View.GONE);
               loadStartAdOver();
           }

           @Override
           public void onAdDismiss() {
               ad_layout.setVisibility(View.GONE);
               loadStartAdOver();
           }

           @Override
           public void onAdClicked() {

           }
       });
        // The Pangle request info is built from the CSJ_APPID and CSJ_KP_FJH meta values.
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(Super.getApplicationMeta("CSJ_APPID"), Super.getApplicationMeta("CSJ_KP_FJH"));
       // Asks for a 1080x1920 splash with sound and preloading, with a 6000 ms timeout, after
       // which onAdLoadTimeout ends the ad phase.
       GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
               .setImageAdSize(1080, 1920)
               .setSplashPreLoad(true)
               .setMuted(false)
               .setVolume(1f)
               .setTimeOut(6000)
               .setSplashButtonType(1)
               .setDownloadType(1)
               .build();
       gmSplashAd.loadAd(gmAdSlotSplash, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {
           @Override
           public void onSplashAdLoadFail(AdError adError) {
               ad_layout.setVisibility(View.GONE);
               loadStartAdOver();
               LogUtils.e("开屏错误2 code："+adError.code+"   message:"+adError.message);
           }

           @Override
           public void onSplashAdLoadSuccess() {
               // Only a successful load shows the ad; its end then arrives through the listener
               // above.
               gmSplashAd.showAd(ad_layout);
           }

           @Override
           public void onAdLoadTimeout() {
               ad_layout.setVisibility(View.GONE);
               loadStartAdOver();
           }
       });
    }
    private void startMain() {

getUserInfo();

    }
    LoadingDialog loadingDialog;
    /**
     * Runs once the ad phase ends, by failure, timeout, skip or dismiss. A first install opens
     * PermissionActivity with request code 200 and builds the guide 500 ms later; otherwise
     * registration starts at once, with no button tap.
     */
    private void loadStartAdOver() {
        inJumpOver = true;
    if (isInstall){
        new Handler().postDelayed(() -> {
            // Posted with zero delay, so the launch happens on a later pass of the main loop,
            // after the current ad callback returns.
            startActivityForResult(new Intent(StartActivity.this, PermissionActivity.class), 200);
        }, 0);
        new Handler().postDelayed(() -> initRoot(), 500);
    }else {
        startMain();
    }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }
}
