/*
 * Shows one price option with a pay button, and ties the dialog's life to app-wide change events.
 * The constructor registers it with DataChangeManager. When event 3 arrives, it reloads the user
 * info, stores it in UserManager, broadcasts event 1 and dismisses. Every dismiss unregisters the
 * callback, but the window closes only when no action was given; with an action, dismiss
 * broadcasts event 6 carrying that action instead. Back presses and outside taps are disabled, so
 * the buttons and event 3 are the ways to leave.
 */
package com.sj.aksj.ui.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseDialog;
import com.sj.aksj.bean.http.PayPage;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.utils.TDEventType;
import com.tendcloud.dot.DotOnclickListener;

public class PayDialog extends BaseDialog implements DataChangeCallBack {
    private ImageView close_btn;
    private TextView money;
    private TextView mark;
    private TextView tips_1;
    private TextView tips_2;
    private TextView submit;
    private LinearLayout root_layout;

    /**
     * Price option whose labels, price and button text fill the views in initData.
     */
    private PayPage.PriceListBean payInfoBean;
    /**
     * A non-null action changes dismiss from closing the window to broadcasting event 6 with this
     * value.
     */
    private String method, action;
    private Activity activity;

    public PayDialog(Activity activity, PayPage.PriceListBean payInfoBean, String method, String action) {
        super(activity, R.style.dialogBlackBack, R.style.dialogAnimation__min__max, false);
        this.payInfoBean = payInfoBean;
        this.method = method;
        this.action = action;
        this.activity = activity;
        DataChangeManager.get().registerChangCallBack(this);
    }

    @Override
    protected void initView() {
        root_layout = findViewById(R.id.root_layout);
        close_btn = findViewById(R.id.close_btn);
        tips_1 = findViewById(R.id.tips_1);
        tips_2 = findViewById(R.id.tips_2);
        money = findViewById(R.id.money);
        submit = findViewById(R.id.submit);
        mark = findViewById(R.id.mark);
    }

    @Override
    protected void initData() {
        // With both turned off, back and outside taps do nothing, so only the buttons or event 3
        // end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tips_1.setText(payInfoBean.top_label);
        tips_2.setText(payInfoBean.bottom_label);
        money.setText(payInfoBean.price);
        mark.setText(payInfoBean.bottom_label);
        submit.setText(payInfoBean.button);
        // The background is replaced only when the stored address is non-empty and cityCheck
        // accepts it; otherwise the layout's own background stays.
        if(!UserManager.getMyAddress().equals("")){
            if(UserManager.config.cityCheck(UserManager.getMyAddress())){
                root_layout.setBackgroundResource(R.mipmap.dialog_pay_back);
            }
        }
    }

    @Override
    protected void setListener() {
        // Close goes through dismiss, so with an action set it broadcasts event 6 and unregisters
        // rather than closing the window.
        close_btn.setOnClickListener(DotOnclickListener.getDotOnclickListener( view -> {
            dismiss();
            TDEvent.get().type(TDEventType.type1).addKey("关闭", "null").create();
        }));
        submit.setOnClickListener(DotOnclickListener.getDotOnclickListener( v -> {
            PayManager.goPay(activity);
            // With an action set, the dialog stays open after paying; event 3 later calls dismiss,
            // which then broadcasts event 6 instead of closing the window.
            if (action == null) dismiss();
        }));
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pay;
    }

    @Override
    public void show() {
        TDEvent.get().type(TDEventType.type1).addKey("显示", "null").create();
        super.show();
    }

    @Override
    public void dismiss() {
        if (action == null)
            super.dismiss();
        else
            DataChangeManager.get().change(6,action);
        // Unregistering happens on both paths, so after any dismiss a later event 3 no longer
        // reaches this dialog, even if the window is still showing.
        DataChangeManager.get().unregisterChangCallBack(this);

    }

    @Override
    public void change(int event, Object obj) {
        if (event == 3) {
            // Only event 3 is handled; it triggers a user info reload, and every other event
            // number is ignored.
            Http.get().getUserInfo(new HttpLibResult<UserInfo>() {
                @Override
                public void success(UserInfo userInfo) {
                    // The user info is replaced before event 1 goes out, so whoever handles event
                    // 1 reads the new data.
                    UserManager.userInfo = userInfo;
                    DataChangeManager.get().change(1, "");
                    dismiss();
                }

                // Nothing is done when the request finishes; the dialog is dismissed only from
                // success.
                @Override
                public void over() {

                }
            });
        }
    }
}
