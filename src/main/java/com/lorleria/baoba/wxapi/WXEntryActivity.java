/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass each incoming intent to the shared
 * IWXAPI from WeChat.getInstance(), which then calls onResp or onReq. onResp first branches on the
 * error code. For a success it then branches on the response type: a mini program response is
 * parsed as JSON and its rspMsg reports a payment result, and a SendAuth response hands its code
 * to DataChangeManager as change type 2. Every case of onResp finishes the activity, and each
 * lifecycle override forwards its event to DotActivityLifeCycleManager after calling the
 * superclass.
 */
package com.lorleria.baoba.wxapi;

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
import com.sj.aksj.wxapi.WeChat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tendcloud.dot.DotActivityLifeCycleManager;

import java.util.Map;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	int _talking_data_codeless_plugin_modified;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);

		api = WeChat.getInstance().getApi();
		// handleIntent returns false when the intent holds no WeChat data, and the activity then
		// closes at once. An exception from the SDK is only printed, and the activity stays open.
		try {
			if (!api.handleIntent(getIntent(), this)) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this newer intent when a running instance
		// is reused. The api was set in onCreate, so it is already available here.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * resp反馈给第三方的数据返回结果
	 * sendReq向微信终端程序请求数据的返回结果
	 */
	@Override
	public void onResp(BaseResp resp) {
		LogUtils.e("错误状态码：" + resp.errCode);
		// Only ERR_OK does work beyond logging. Denied, cancelled and all other codes just log the
		// code and finish.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: // 成功
				int type = resp.getType();
				// Message and payment responses simply close. A SendAuth response matches none of
				// these cases, so it takes the default branch and is handled after this switch.
				switch (type) {
					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
						finish();
						break;
					case ConstantsAPI.COMMAND_PAY_BY_WX:
						finish();
						break;
					case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: // 小程序返回
						WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
						String extraData = launchMiniProResp.extMsg;

						String source = extraData;
						LogUtils.e(source);
						// For a null or empty extMsg, Gson returns null, so no toast or event is
						// produced. Malformed JSON makes Gson throw instead.
						Map map = new Gson().fromJson(source, Map.class);
						String rspMsg;
						if (map != null) {
							rspMsg = (String) map.get("rspMsg");
							if (rspMsg != null) {
								// Only the exact text "支付成功" counts as success. It sends change
								// type 3 with AppConfig.orderId and records a "支付成功" event. Any
								// other non-null rspMsg shows the failure toast and is recorded as
								// "支付取消".
								if (rspMsg.equals("支付成功")) {
									ToastUtils.show(this, "支付完成");
									DataChangeManager.get().change(3, AppConfig.orderId);
									TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付成功").create();
								} else {
									ToastUtils.show(this, "支付失败");
									TDEvent.get().type(TDEventType.type9).addKey("keyword", "支付取消").create();
								}

							}

						}
						finish();
						break;
					default:
						finish();
						break;
				}

				// This check runs after the type switch, so finish has already been requested by
				// the time start forwards the code.
				if (resp instanceof SendAuth.Resp) {
					String code = ((SendAuth.Resp) resp).code;
					start(code);
					LogUtils.e("微信code: <hidden>");
				}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:// 发送被拒绝
				LogUtils.e("onResp ERR_AUTH_DENIED");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:// 发送取消
				LogUtils.e("onResp ERR_USER_CANCEL ");
				finish();
				break;
			default:
				LogUtils.e("onResp default errCode " + resp.errCode);
				finish();
				break;
		}
	}

	/**
	 * Requests that WeChat starts are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Passes the authorization code to DataChangeManager as change type 2, then finishes. The code
	 * itself is kept out of the log.
	 */
	private void start(String code) {
		LogUtils.e("code:<hidden>");
		DataChangeManager.get().change(2, code);
		finish();
	}

	/**
	 * Each lifecycle override calls the superclass first and then reports the same event to
	 * DotActivityLifeCycleManager, through onStop below.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
	}

}
