/*
 * Receives WeChat Pay results through its own IWXAPI, built from the app ID in the manifest
 * metadata instead of the WeChat singleton. onResp shows success and notifies DataChangeManager
 * only for error code 0. It records an event whose keyword marks success, cancel (code -2, the
 * SDK's user-cancel code) or failure, then logs the response fields and finishes.
 */
package com.sj.aksj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sj.aksj.base.Super;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.LogUtils;
import com.sj.aksj.utils.TDEventType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Super.getApplicationMeta("WX_APP_ID"));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.errCode ==0){
            ToastUtils.show(this,"支付完成");
            DataChangeManager.get().change(3,"");
            TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付成功").create();
        }else{
            ToastUtils.show(this,"支付失败");
            if (resp.errCode ==-2){
                TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付取消").create();
            }else {
                TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付失败").create();
            }

        }
        LogUtils.e(resp.errCode+":"+resp.errStr+":"+resp.transaction+":"+resp.openId);
        finish();
    }
}
