/*
 * Shows a pay-or-close dialog whose two buttons pass through a single-click check before they act.
 * onCreate sets the layout and binds the click handler with ButterKnife. Each click in
 * onViewClicked becomes a join point and a closure, which go to SingleClickAspect; the aspect
 * decides whether VipDialogClickClosure runs handleViewClicked. Both buttons dismiss the dialog,
 * and only pay_tv starts payment.
 */
package com.sj.aksj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.sj.aksj.R;
import com.sj.aksj.manager.PayManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipDialog extends Dialog {


    public VipDialog(Context context) {
        super(context, R.style.dialogBlackBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        // Binding has to come after setContentView, or pay_tv and close_iv would not exist yet to
        // receive their listeners.
        ButterKnife.bind(this);
    }

    public OnClickBottomListener onClickBottomListener;

    public VipDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @OnClick({R.id.pay_tv, R.id.close_iv})
    public void onViewClicked(View view) {
        /*点击先交给 SingleClickAspect 处理，再执行 handleViewClicked*/
        try {
            // The join point carries this dialog as both this and target, and the clicked view as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] stateClick = {this, view, joinPoint};
            aspect.aroundJoinPoint(new VipDialogClickClosure(stateClick).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked exceptions from the aspect can leave a method that declares none, and they
            // keep their own type.
            throw rethrow(throwable);
        }
    }

    /*原样重新抛出异常，不做包装*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the caught object itself is thrown; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }


    public interface OnClickBottomListener {
        void payClick();
    }

    /*-------以下是处理类-------*/

    static final void handleViewClicked(VipDialog vipDialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.pay_tv:
                // Payment starts with the dialog's context before dismiss, so it runs while the
                // dialog is still showing.
                PayManager.goPay(vipDialog.getContext());
                vipDialog.dismiss();
                break;
            case R.id.close_iv:
                vipDialog.dismiss();
                break;
        }
    }

    static {
        // Runs once at class load, so clickJoinPoint is set before any click reaches
        // onViewClicked.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart clickJoinPoint;


    /*创建 onViewClicked 的静态连接点*/
    private static void initJoinPoints() {
        Factory factory = new Factory("VipDialog.java", VipDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.sj.aksj.ui.dialog.VipDialog", "android.view.View", "view", "", "void"), 41);
    }
}
