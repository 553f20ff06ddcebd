package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.sj.aksj.base.Super;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Link span for 《使用条款》. A tap opens WebActivity with the URL from the FU_WU_URL meta-data key.
 */
class PermissionActivity$2 extends ClickableSpan {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PermissionActivity this$0;

    static {
        // The join-point static part must exist before any onClick runs, so it is built when the
        // class loads.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PermissionActivity.java", PermissionActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.activity.PermissionActivity$2", "android.view.View", "widget", "", "void"), 160);
    }

    PermissionActivity$2(PermissionActivity permissionActivity) {
        this.this$0 = permissionActivity;
    }

    // 点击经 SingleClickAspect 处理，防止重复点击
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // The actual work runs only if SingleClickAspect lets it proceed through the closure,
            // so fast repeat taps do not open the page twice.
            SingleClickAspect.aspectOf().aroundJoinPoint(new PermissionActivity$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // This rethrows any Throwable unchanged without wrapping it, because onClick cannot
            // declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(PermissionActivity$2 permissionActivity$2, View view, JoinPoint joinPoint) {
        // The title and url extras are the keys WebActivity reads.
        permissionActivity$2.this$0.startActivity(new Intent(permissionActivity$2.this$0, WebActivity.class).putExtra("title", "使用条款").putExtra("url", Super.getApplicationMeta("FU_WU_URL")));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
