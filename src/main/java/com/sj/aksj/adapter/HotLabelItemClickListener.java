/*
 * Handles a tap on one hot-label row by sending it through SingleClickAspect. onClick builds a
 * join point and a closure that hold this listener and the view, and passes them to the aspect's
 * around advice. If the advice proceeds, the closure calls onClickAroundBody, which passes the
 * stored position to the adapter's OnItemClickListener.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HotLabelItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final HotLabelAdapter adapter;
    final int position;

    static {
        // The static part is built once, when the class loads, and is shared by the join points of
        // every instance.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HotLabelAdapter.java", HotLabelItemClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.HotLabelItemClickListener",
                        "android.view.View", "view", "", "void"), 54);
    }

    HotLabelItemClickListener(HotLabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Actual click body, run by SingleClickAspect through HotLabelItemClickClosure
    static final void onClickAroundBody(HotLabelItemClickListener listener, View view, JoinPoint joinPoint) {
        // Only the stored position reaches the adapter's listener; view and joinPoint go unused
        // here.
        listener.adapter.onItemClickListener.ItemClick(listener.position);
    }

    @Override
    public void onClick(View view) {
        try {
            // If the advice does not proceed, the closure never runs and the adapter's listener is
            // not called.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new HotLabelItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked ones included, leave onClick unwrapped, because
            // the cast to T is erased at runtime.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
