/*
 * Clickable terms-of-use link in the permission screen's tips text. A tap builds a join point and
 * passes SingleClickAspect a closure holding span, view and join point; when the advice proceeds,
 * the closure calls onClickAroundBody, which opens WebActivity titled 使用条款 with the URL from the
 * FU_WU_URL metadata.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.sj.aksj.base.Super;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PermissionTermsSpan extends ClickableSpan {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final PermissionActivity activity;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PermissionActivity.java", PermissionTermsSpan.class);
        // Built once in the static initializer and reused by every click.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.activity.PermissionActivity$2", "android.view.View", "widget", "", "void"), 160);
    }

    PermissionTermsSpan(PermissionActivity activity) {
        this.activity = activity;
    }

    // 点击经 SingleClickAspect 处理，防止重复点击
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The closure's run reads this array as span, view, join point, so the order must
            // stay.
            SingleClickAspect.aspectOf().aroundJoinPoint(new PermissionTermsSpanClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAroundBody(PermissionTermsSpan span, View view, JoinPoint joinPoint) {
        span.activity.startActivity(new Intent(span.activity, WebActivity.class).putExtra("title", "使用条款").putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets checked throwables leave onClick unchanged through an unchecked generic cast.
        throw (T) thrown;
    }
}
