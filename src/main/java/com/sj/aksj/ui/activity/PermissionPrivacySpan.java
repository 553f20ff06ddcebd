/*
 * Clickable privacy-policy link in the permission screen's tips text. A tap builds a join point
 * and hands SingleClickAspect a closure holding the span, view and join point; when the advice
 * proceeds, the closure calls onClickAroundBody, which opens WebActivity titled 隐私政策 with the URL
 * from the YIN_SI_URL metadata.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.sj.aksj.base.Super;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PermissionPrivacySpan extends ClickableSpan {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final PermissionActivity activity;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PermissionActivity.java", PermissionPrivacySpan.class);
        // Created once in the static initializer; each click only builds its own join point from
        // it.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.activity.PermissionActivity$3", "android.view.View", "widget", "", "void"), 170);
    }

    PermissionPrivacySpan(PermissionActivity activity) {
        this.activity = activity;
    }

    // 点击经 SingleClickAspect 处理，防止重复点击
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The array order span, view, join point is what the closure's run unpacks.
            SingleClickAspect.aspectOf().aroundJoinPoint(new PermissionPrivacySpanClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(PermissionPrivacySpan span, View view, JoinPoint joinPoint) {
        span.activity.startActivity(new Intent(span.activity, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", Super.getApplicationMeta("YIN_SI_URL")));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows any throwable unchanged, checked ones included, through an unchecked generic
        // cast.
        throw (T) thrown;
    }
}
