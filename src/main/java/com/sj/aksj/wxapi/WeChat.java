/*
 * Wraps the WeChat SDK and the app's payment flows behind one lazily built instance. getInstance
 * creates and registers a static IWXAPI that login, sharing and WeChat Pay use. login sends an
 * authorization request with a fresh random state, which WXEntryActivity later compares.
 * sendToShare fetches share data and loads a thumbnail before sending a web page to a chat. pay
 * opens either a web payment page or a payment mini-program. payNative runs either Alipay on a
 * worker thread, which reports to a main-thread handler, or a WeChat Pay request. Both payment
 * paths write AppConfig.orderId before their result arrives.
 */
package com.sj.aksj.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sj.aksj.base.AppConfig;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.PayResult;
import com.sj.aksj.bean.http.AlipayInfo;
import com.sj.aksj.bean.http.OrderInfo;
import com.sj.aksj.bean.http.PayMFModel;
import com.sj.aksj.bean.http.ShareModel;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.Urls;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.activity.WebPayActivity;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.utils.TDEventType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;

public class WeChat {
    /**
     * Single instance made by getInstance. The other fields are static as well, so every caller
     * shares them and they last only as long as the process.
     */
    private static WeChat weChat;
    private static Type type;
    /**
     * Holds the state sent with the latest login request; WXEntryActivity reads it through
     * getState to check the callback.
     */
    private static String state;
    private static Context mContext;
    public enum Type{
        LOGIN_DEFAULT,
        LOGIN_MINE,
        SHARE,
        CASH
    }
    public static WeChat getInstance(){
        if (weChat==null){
            weChat=new WeChat();
            // getInstance is the only caller of initWeiXin, so the API is created and registered
            // once, when the instance is first needed.
            initWeiXin(Super.getContext(), Super.getApplicationMeta("WX_APP_ID"));

        }
        return weChat;
    }

    private static IWXAPI api;
    private static void initWeiXin(Context context, String sAppId) {
        mContext = context;
        // An empty app ID only shows a toast; the API is still created and registered with that
        // ID.
        if (TextUtils.isEmpty(sAppId)) {
            Toast.makeText(context.getApplicationContext(), "微信组件异常", Toast.LENGTH_SHORT).show();
        }
        api= WXAPIFactory.createWXAPI(context,sAppId, true);
        api.registerApp(sAppId);
    }

    public IWXAPI getApi(){
        return api;
    }

    Type getType(){
        return type;
    }

    String getState(){
        return state;
    }

    /**
     * Produces 16 random bytes as 32 lowercase hex digits. Masking with 0xff makes each byte
     * unsigned, so a byte of -1 becomes 255 and prints as ff instead of a sign-extended value.
     */
    private static String newState(){
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
    /**
     * 微信登录
     */
    public void login(Type type) {
        LogUtils.e(Super.getApplicationMeta("WX_APP_ID"));
        // type is static, so this assignment replaces the mode for the whole process.
        this.type = type;
        final SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加session进行校验
        state = newState();
        // A new state per request means only the reply to the latest login passes the check in
        // WXEntryActivity.
        req.state = state;
        if (getApi() != null){
            getApi().sendReq(req);
        }else {
            Toast.makeText(mContext, "微信组件异常 （api = null）", Toast.LENGTH_SHORT).show();
        }
    }
    public void sendToShare(String id){
        // Sharing starts only when the server returns the share data; the over callback does
        // nothing.
        Http.get().getShareUrl(new HttpLibResult<ShareModel>() {
            @Override
            public void success(ShareModel shareModel) {
                shareToChat(shareModel.getLink(),shareModel.getTitle(),
                        shareModel.getIcon(),
                        shareModel.getContent());
            }

            @Override
            public void over() {

            }
        });
    }
    private void shareToChat(String link,String title,String imgUrl,String content){
        // Returns without any message when WeChat is not installed.
        if(!WeChat.getInstance().getApi().isWXAppInstalled()){
            return;
        }
        // Glide downloads the icon off the main thread through submit, and the message is sent
        // only from onResourceReady, so a failed image load means nothing is shared. Returning
        // false from either callback lets Glide carry on with its normal handling.
        Glide.with(Super.getContext())
                .asBitmap()
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = link;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = content;
                        // setThumbImage turns the bitmap into the thumbnail bytes that the SDK
                        // sends with the message.
                        msg.setThumbImage(resource);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // WXSceneSession sends the link to a chat chosen in WeChat. The
                        // millisecond time serves as the transaction ID that comes back in the
                        // response.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.message = msg;
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        getApi().sendReq(req);
                        return false;
                    }
                }).load(imgUrl).submit();
    }

    /**
     * Crops the top-left square whose side is the shorter edge; for example, 300 by 500 gives 300
     * by 300. It copies that square unscaled into an RGB_565 bitmap and returns it as JPEG bytes
     * at quality 100. The source is recycled only when recycle is true, and the temporary bitmap
     * is always recycled after compressing.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        int w = bitmap.getWidth(),h=bitmap.getHeight();
        if(h> w){
            w=bitmap.getWidth();
            h=bitmap.getWidth();
        }else{
            w=bitmap.getHeight();
            h=bitmap.getHeight();
        }
        Bitmap tBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(tBitmap);
        canvas.drawBitmap(bitmap,
                new Rect(0,0,w, h),
                new Rect(0,0,w,h),
                null);
        if(recycle) {
            bitmap.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        tBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        tBitmap.recycle();
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            w = bitmap.getHeight();
            h = bitmap.getHeight();
        }
        return bytes;
    }

    public void pay(int type, String payId, Activity activity){
        // type 2 opens the payment page in WebPayActivity, passing the shop ID and the saved uid,
        // which is empty when none is stored. Any other value fetches an order and launches a
        // mini-program.
        if (type==2){
            String payUrl = Urls.PayMessageMF + "?shop_id=" + payId + "&uid=" + SPUtils.getString("uid","");
            Intent intent=new Intent(activity, WebPayActivity.class);
            intent.putExtra("url",payUrl);
            activity.startActivity(intent);
        }else {
            Http.get().getOrderMF(payId, new HttpLibResult<PayMFModel>() {
                @Override
                public void success(PayMFModel payMFModel) {
                    // Stored before the launch so that WXEntryActivity can pass it on when the
                    // mini-program reports success.
                    AppConfig.orderId =  payMFModel.ciphertext;
                    String payStr = payMFModel.ciphertext;
                    String wxid = Super.getApplicationMeta("WX_APP_ID");
                    // A separate IWXAPI is created from the activity and the metadata app ID,
                    // instead of using the shared api.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, wxid);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = payMFModel.gh_id;
                    // The ciphertext reaches the mini-program as the sendMsg query parameter of
                    // its page path.
                    req.path = "/pages/pay/index?sendMsg="+payStr;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    iwxapi.sendReq(req);
                }

                @Override
                public void over() {

                }
            });
        }
    }
    /**
     * Runs on the main looper, so the toasts and the DataChangeManager call happen on the main
     * thread even though the Alipay result comes from a worker thread. msg.what is not checked,
     * and msg.obj must be the map that payV2 returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                ToastUtils.show(Super.getContext(), "支付完成");
                DataChangeManager.get().change(3, "success");
            } else {
                ToastUtils.show(Super.getContext(), "支付失败");
            }
        }
    };
    public  void  payNative(Activity context, int type, String shopId){
        // Recorded on every call, before the payment type is checked.
        TDEvent.get().type(TDEventType.type9).addKey("keyword","被调起").create();
        // type 6 pays through Alipay; any other value goes through WeChat Pay.
        if (type==6){
            Http.get().aliPayInfo(shopId, new HttpLibResult<AlipayInfo>() {
                @Override
                public void success(AlipayInfo alipayInfo) {
                    // A null response starts no payment and shows nothing.
                    if (alipayInfo!=null){
                        String orderInfo = alipayInfo.url;
                        LogUtils.e(alipayInfo.url);
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread
                        // and hands the result map to mHandler.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }

                @Override
                public void over() {

                }
            });
        }else {
            Http.get().getOrder(shopId, new HttpLibResult<OrderInfo>() {
                @Override
                public void success(OrderInfo orderInfo) {
                    // Without prepay data the user sees a toast and no payment request is sent.
                    if (orderInfo.prepay_id==null){
                        ToastUtils.show(Super.getContext(),"参数有误，请稍后再试");
                        return;
                    }
                    // The trade number goes into the same AppConfig.orderId field that the
                    // mini-program path writes, so the most recent payment's ID is the one kept.
                    AppConfig.orderId=orderInfo.out_trade_no;
                    PayReq payReq=new PayReq();
                    payReq.appId=orderInfo.prepay_id.appid;
                    payReq.partnerId=orderInfo.prepay_id.partnerid;
                    payReq.prepayId=orderInfo.prepay_id.prepayid;
                    payReq.nonceStr=orderInfo.prepay_id.noncestr;
                    // Concatenation turns the timestamp into the string that PayReq expects.
                    payReq.timeStamp=orderInfo.prepay_id.timestamp+"";
                    payReq.packageValue=orderInfo.prepay_id.packageX;
                    payReq.sign=orderInfo.prepay_id.sign;
                    payReq.extData="appdata";
                    // Sent through the shared api; the SDK delivers the result to
                    // WXPayEntryActivity.
                    api.sendReq(payReq);                }

                @Override
                public void over() {

                }
            });
        }

    }


    public void checkLogin(CheckLoginCallBack finish) {

    }

    public interface CheckLoginCallBack{
        void ok();
        void no();
    }
}
