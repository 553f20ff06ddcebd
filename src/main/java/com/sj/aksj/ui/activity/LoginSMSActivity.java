/*
 * Runs the phone-number login screen: the user enters an 11-character number, requests an SMS
 * code, then submits the number and the code. The send button calls Http.get().getSMSCode and, on
 * success, starts a 60-second CountDownTimer. While that timer exists, new sends are blocked and
 * the button stays visible; isSendSMSCode blocks duplicate sends while a request is pending. Login
 * is allowed only while the agreement flag isSelect is set; it then calls loginPhone, stores the
 * returned uid, fetches the user info and broadcasts a login event before closing. The agreement
 * text carries TermsSpan and PrivacySpan links that open web pages.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.SearchJJList;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.ui.toast.ToastUtils;
import com.sj.aksj.utils.ResourceUtils;
import com.sj.aksj.utils.SPUtils;

import java.util.List;

public class LoginSMSActivity extends BaseActivity {

    private ImageView login_back_img;
    private EditText code_number;
    private ImageView checkbox;
    /**
     * Whether the agreement checkbox is ticked; the login button refuses to proceed while this is
     * false. It defaults to true, but initData clears it shortly after install.
     */
    private boolean isSelect = true;
    private LoadingDialog loadingDialog;
    private ImageView return_btn;
    private ImageView login_btn;
    private TextView tips_text;
    private TextView wx_login;
    EditText phone_number;
    TextView send_code;
    /**
     * Non-null only while the resend countdown runs; send_code clicks are ignored during that
     * time, and the text watcher keeps the button visible until onFinish resets this to null.
     */
    CountDownTimer timer;
    /**
     * 短信正在发送中
     */
    boolean isSendSMSCode = false;
    @Override
    protected int getLayout() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected void initView() {
        login_back_img = findViewById(R.id.login_back_img);
        tips_text = findViewById(R.id.tips_text);
        send_code = findViewById(R.id.send_code);
        phone_number = findViewById(R.id.phone_number);
        code_number = findViewById(R.id.code_number);
        wx_login = findViewById(R.id.wx_login);
        checkbox = findViewById(R.id.checkbox);
        return_btn = findViewById(R.id.return_btn);
        login_btn = findViewById(R.id.login_btn);


        // The background image is chosen at runtime: the application meta value LOGIN_MSG_IMG
        // names a mipmap resource, which is resolved to its id here.
        int sourceId = ResourceUtils.getSourceId(this, "mipmap", Super.getApplicationMeta("LOGIN_MSG_IMG"));
        login_back_img.setImageResource(sourceId);
    }

    @Override
    protected void initData() {
        // When the config value xiansuo_login is "3", the button that switches to LoginActivity is
        // hidden.
        if (UserManager.config.xiansuo_login.equals("3")) {
            wx_login.setVisibility(View.GONE);
        }
        setTipsListener();
        // 安装五天内默认不勾选
        if (System.currentTimeMillis() - SPUtils.getLong("installTime", 1630590173979L) < 4.32E8F) {
            isSelect = false;
        }
        checkbox.setImageResource(isSelect ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
    }

    @Override
    protected void setListener() {
        // Toggling only flips the flag and its icon; nothing is persisted, so the choice resets to
        // the initData rule the next time this screen opens.
        checkbox.setOnClickListener(v -> {
            isSelect = !isSelect;
            checkbox.setImageResource(isSelect ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
        });
        login_btn.setOnClickListener(v -> {
            if (!isSelect) {
                ToastUtils.show(this, "请先勾选同意协议和条款");
                return;
            }
            gotoLogin();
        });

        // Switching to the other login method replaces this screen rather than stacking on top of
        // it.
        wx_login.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        send_code.setOnClickListener(v -> {
            // Three guards run in order: a running countdown, a phone number that is not exactly
            // 11 characters after trimming, and a request already pending. Any one makes the click
            // do nothing; only the second shows a toast.
            if (timer != null) {
                return;
            }
            if (phone_number.getText().toString().trim().equals("") || phone_number.getText().toString().trim().length() != 11) {
                ToastUtils.show(this, "请输入正确的手机号码");
                return;
            }
            if (isSendSMSCode) {
                return;
            }
            // Set before the request so that rapid double taps send only one code; over() clears
            // it again.
            isSendSMSCode = true;
            //获取手机号的验证码
            Http.get().getSMSCode(getPhoneNumber(), new HttpLibResult<List<SearchJJList>>() {
                @Override
                public void success(List<SearchJJList> searchJJLists) {
                    // 60000 ms in total with 1000 ms ticks; each tick shows whole seconds left,
                    // e.g. 59500 ms left shows 重新发送(59).
                    timer = new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            send_code.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the button follows the phone field again:
                            // it is hidden if the field was emptied meanwhile, otherwise shown
                            // with its original label.
                            if (phone_number.getText().toString().trim().equals("")) {
                                send_code.setVisibility(View.GONE);
                            }else{
                                send_code.setVisibility(View.VISIBLE);
                            }
                            send_code.setText("发送验证码");
                            // Clearing timer lets the send button's click handler run again.
                            timer = null;
                        }
                    };
                    timer.start();
                }

                @Override
                public void over() {
                    isSendSMSCode = false;
                }
            });
        });

        return_btn.setOnClickListener(v -> finish());
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the send button unless a countdown is running, so the
                // remaining seconds stay visible.
                if (s.toString().trim().equals("")) {
                    if (timer == null) {
                        send_code.setVisibility(View.GONE);
                    }else{
                        send_code.setVisibility(View.VISIBLE);
                    }
                } else {
                    send_code.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        code_number.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // The go key does what the login button does, agreement check included.
                login_btn.performClick();
            }
            // Returning false leaves the IME action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });
    }
    /**
     * Builds the agreement line from four appended pieces, then styles character ranges. The first
     * piece is 13 characters, so 《使用条款》 spans 13–19, 和 sits at 19 and 《隐私政策》 spans 20–26. Changing
     * any of the text means recomputing these offsets.
     */
    private void setTipsListener() {
        SpannableString span1 = new SpannableString("登录即同意并已阅读本产品的");
        SpannableString span2 = new SpannableString("《使用条款》");
        SpannableString span3 = new SpannableString("和");
        SpannableString span4 = new SpannableString("《隐私政策》");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(span1);
        builder.append(span2);
        builder.append(span3);
        builder.append(span4);
        ClickableSpan termsSpan = new TermsSpan(this);
        ClickableSpan privacySpan = new PrivacySpan(this);
        builder.setSpan(termsSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4DFFFFFF"))
                , 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4DFFFFFF"))
                , 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it, the
        // text would only be coloured.
        tips_text.setMovementMethod(LinkMovementMethod.getInstance());
        tips_text.setText(builder);
    }

    private void gotoLogin() {
        // Applies the same 11-character rule as the send button, plus a non-empty code; if either
        // fails, no request is made.
        if (getPhoneNumber().equals("") || getPhoneNumber().length() != 11 || code_number.getText().toString().trim().equals("")) {
            ToastUtils.show(this, "请输入正确的手机号或验证码");
            return;
        }
        Http.get().loginPhone(getPhoneNumber(), code_number.getText().toString().trim(), new HttpLibResult<CreateApp>() {
            @Override
            public void success(CreateApp data) {
                // The uid is saved both to preferences and as a request header before getUserInfo
                // is called.
                String uid = data.getUid() + "";
                SPUtils.put("uid", uid);
                HttpManager.get().updateHeader("uid", data.getUid());
                Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                    @Override
                    public void success(UserInfo data) {
                        // The user info is stored globally before the loginOk event is sent, so it
                        // is already set when change(1, "loginOk") runs.
                        UserManager.userInfo = data;
                        //通知登录成功
                        DataChangeManager.get().change(1, "loginOk");
                        ToastUtils.show(LoginSMSActivity.this, "登录成功");
                        finish();
                    }

                    @Override
                    public void over() {

                    }
                });
            }

            @Override
            public void over() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a countdown that is still running when the screen closes, so onTick and
        // onFinish no longer touch its views.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 获取输入框的手机号
     */
    public String getPhoneNumber() {
        // The value is trimmed, so surrounding spaces don't count toward the 11-character checks.
        return phone_number.getText().toString().trim();
    }
}
