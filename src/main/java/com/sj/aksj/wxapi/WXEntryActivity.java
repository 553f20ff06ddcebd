/*
 * Receives callbacks from the WeChat SDK. handleIntent, called on creation and on each new intent,
 * parses the intent and calls onResp on this activity. onResp switches first on the error code and
 * then, for successes, on the response type. A mini-program result decides payment success from
 * its extMsg JSON. A login result passes its code on through DataChangeManager once its state
 * matches the one WeChat stored at login. Each path ends by finishing the activity.
 */
package com.sj.aksj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sj.aksj.base.AppConfig;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.TDEventType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        api = WeChat.getInstance().getApi();
        try {
            // handleIntent returns false for an intent it cannot parse as an SDK callback, and the
            // activity then closes at once.
            boolean flag = api.handleIntent(getIntent(),this);
            if(!flag){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that created the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("错误状态码："+baseResp.errCode);
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()){
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                        LogUtils.e(extMsg);
                        // Gson turns a JSON object into a Map, or returns null for a null extMsg;
                        // in that case no toast or event follows.
                        Map extStr = new Gson().fromJson(extMsg, Map.class);
                        if (extStr!=null){
                            String rspMsg = (String) extStr.get("rspMsg");
                            if (rspMsg!=null){
                                // Only the exact value 支付成功 counts as success. Any other non-null
                                // rspMsg shows the failure toast and is recorded as a
                                // cancellation.
                                if (rspMsg.equals("支付成功")) {
                                    ToastUtils.show(this,"支付完成");
                                    // AppConfig.orderId holds the ciphertext that WeChat.pay
                                    // stored before launching the mini-program.
                                    DataChangeManager.get().change(3, AppConfig.orderId);
                                    TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付成功").create();
                                }else {
                                    ToastUtils.show(this,"支付失败");
                                    TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付取消").create();
                                }
                            }
                        }
                        finish();
                        break;
                    default:
                        finish();
                }
                // finish only schedules the close, so this check still runs after the inner switch
                // has finished the activity. Auth responses reach it through the default case.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    String expectedState = WeChat.getInstance().getState();
                    // The returned state must equal the random value made by the last
                    // WeChat.login. With no login in this process the stored state is null, and
                    // the response is rejected.
                    if (expectedState != null && expectedState.equals(authResp.state)) {
                        String code = authResp.code;
                        start(code);
                        LogUtils.e("微信code: " + code);
                    } else {
                        LogUtils.e("onResp state mismatch");
                        finish();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.e("onResp ERR_USER_CANCEL ");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.e("onResp ERR_AUTH_DENIED");
                finish();
                break;
            default:
                LogUtils.e("onResp default errCode " + baseResp.errCode);
                finish();
                break;
        }
    }

    private void start(String code){
        LogUtils.e("code:"+code);
        DataChangeManager.get().change(2,code);
        finish();
    }
}
