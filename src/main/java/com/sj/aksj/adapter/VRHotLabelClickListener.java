/*
 * Sends the position of a clicked hot label to the adapter's OnItemClickListener. onClick builds
 * an AspectJ join point from a static part made once in the class initializer. It packs the
 * listener, view and join point into a VRHotLabelClickListenerClosure and passes it to
 * SingleClickAspect.aroundJoinPoint. The adapter callback runs only when that closure is run.
 */
package com.sj.aksj.adapter;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VRHotLabelClickListener implements View.OnClickListener {
    final VRHotLabelAdapter adapter;
    final int position;
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("VRHotLabelAdapter.java", VRHotLabelClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sj.aksj.adapter.VRHotLabelAdapter$1", "android.view.View", "view", "", "void"), 55);
    }

    VRHotLabelClickListener(VRHotLabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The view and join point go unused; the callback gets the position stored when the row was
     * bound.
     */
    static final void onClickAroundBody(VRHotLabelClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.onItemClickListener.ItemClick(listener.position);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new VRHotLabelClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
