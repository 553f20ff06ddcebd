/*
 * Login screen that starts a WeChat login once the agreement checkbox is ticked, or starts it at
 * once when launched with isAutoLogin. The result comes back through DataChangeManager: the
 * activity registers as a callback in getLayout, receives the authorization code as change code 2,
 * and unregisters in onDestroy. change exchanges the code for a uid, stores it, fetches the user
 * info, broadcasts code 1 and then finishes the screen. setTipsListener builds the agreement text,
 * whose two clickable ranges open the terms page and the privacy page.
 */
package com.sj.aksj.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.ResourceUtils;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.wxapi.WeChat;
import com.tendcloud.dot.DotOnclickListener;

public class LoginActivity extends BaseActivity implements DataChangeCallBack {
    private TextView tips_text;
    private ImageView checkbox;
    private LoadingDialog loadingDialog;//登陆dialog
    //登陆图
    private ImageView login_back_img;
    private ImageView return_btn;
    private ImageView login_btn;

    @Override
    protected int getLayout() {
        // Without this registration, change() would never receive the code-2 authorization result.
        DataChangeManager.get().registerChangCallBack(this);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        login_back_img = findViewById(R.id.login_back_img);
        tips_text = findViewById(R.id.tips_text);
        checkbox = findViewById(R.id.checkbox);
        return_btn = findViewById(R.id.return_btn);
        login_btn = findViewById(R.id.login_btn);


        ///mipmap下的登陆界面
        int resid = ResourceUtils.getSourceId(this, "mipmap", Super.getApplicationMeta("LOGIN_IMG"));
        login_back_img.setImageResource(resid);
    }

    /**
     * Starts as true, so the agreement box first shows as ticked.
     */
    private boolean isSelect = true;
    private boolean isAutoLogin = false;

    @Override
    protected void initData() {
        isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        if (isAutoLogin) {
            isSelect = true;
            // Auto login skips the button and its agreement check.
            WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
        }
        setTipsListener();
        checkbox.setImageResource(isSelect ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
    }

    @Override
    protected void setListener() {

        checkbox.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            isSelect = !isSelect;
            checkbox.setImageResource(isSelect ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
        }));

        login_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            if (!isSelect) {
                ToastUtils.show(LoginActivity.this, "请先勾选同意协议和条款");
                return;
            }
            WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
        }));

        return_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            finish();
        }));
    }

    /**
     * 设置点击事件
     */
    private void setTipsListener() {
        SpannableString tips1 = new SpannableString("登录即同意并已阅读本产品的");
        SpannableString tips2 = new SpannableString("《使用条款》");
        SpannableString tips3 = new SpannableString("和");
        SpannableString tips4 = new SpannableString("《隐私政策》");


        //创建可点击的span，并分段注册点击事件
        SpannableStringBuilder spanTips = new SpannableStringBuilder();
        spanTips.append(tips1);
        spanTips.append(tips2);
        spanTips.append(tips3);
        spanTips.append(tips4);


        //用户协议
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        //隐私政策
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);


        // The offsets follow the text lengths. tips1 has 13 characters, so the terms title spans
        // 13 to 19, the single joining character takes 19 to 20, and the privacy title spans 20 to
        // 26. Editing any of the four texts means recomputing these offsets.
        spanTips.setSpan(userAgreementSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // ARGB color with alpha 0x4D, a translucent white.
        spanTips.setSpan(new ForegroundColorSpan(Color.parseColor("#4DFFFFFF")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTips.setSpan(privacyPolicySpan, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanTips.setSpan(new ForegroundColorSpan(Color.parseColor("#4DFFFFFF")), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        tips_text.setText(spanTips);
    }


    @Override
    public void change(int code, Object object) {
        if (code == 2) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            // The code-2 payload is read through toString as the authorization code.
            String authCode = object.toString();
            Http.get().weChatLogin(authCode, new HttpLibResult<CreateApp>() {
                // Set on success, so this request's over() leaves the dialog open for the nested
                // user-info request, whose own over() dismisses it.
                private boolean signedIn;

                @Override
                public void success(CreateApp t) {
                    signedIn = true;
                    String uid = t.getUid();
                    SPUtils.put("uid", uid);
                    // The uid is saved and set as a header before getUserInfo is called.
                    HttpManager.get().updateHeader("uid", uid);


                    Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                        @Override
                        public void success(UserInfo t) {
                            UserManager.userInfo = t;
                            // Other listeners are told about the login before isLogin is saved.
                            // A failure at either step closes the loading dialog in over().
                            DataChangeManager.get().change(1, "loginOk");
                            SPUtils.put("isLogin", true);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.show(LoginActivity.this, "登录成功");
                            // Finishes 200 ms later, after the toast is shown.
                            new Handler().postDelayed(LoginActivity.this::finish, 200);
                        }

                        @Override
                        public void over() {
                            loadingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void over() {
                    if (!signedIn) loadingDialog.dismiss();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChangeManager.get().unregisterChangCallBack(this);
    }

}
