/*
 * Handles taps on AreaFragent's clear button. onClick turns the click into a join point and a
 * closure and passes them to SingleClickAspect, which decides whether ClearClickClosure runs
 * handleClearClick to empty the search box.
 */
package com.sj.aksj.ui.fragment;

import android.view.View;

import cn.leo.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearClickListener implements View.OnClickListener {
    static final void handleClearClick(ClearClickListener clearClickListener, View view, JoinPoint joinPoint) {
        // Setting empty text fires AreaFragent's text watcher, which hides the clear button and
        // sends an empty search.
        clearClickListener.outer.etSearch.setText("");
    }

    static {
        // Runs once at class load, so clickJoinPoint is ready before the first click.
        initJoinPoints();
    }
    /**
     * The fragment whose etSearch gets cleared; the listener keeps a strong reference to it for as
     * long as it is attached.
     */
    final AreaFragent outer;

    ClearClickListener(AreaFragent outer) {
        this.outer = outer;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    /*创建 onClick 的静态连接点*/
    private static void initJoinPoints() {
        Factory factory = new Factory("AreaFragent.java", ClearClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.fragment.AreaFragent$2", "android.view.View", "v", "", "void"), 151);
    }

    @Override
    public void onClick(View view) {
        /*点击先交给 SingleClickAspect 处理，再执行 handleClearClick*/
        try {
            // The join point carries this listener as both this and target, and the tapped view as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] stateClick = {this, view, joinPoint};
            aspect.aroundJoinPoint(new ClearClickClosure(stateClick).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect threw, checked or not, keeping its type.
            throw rethrow(throwable);
        }
    }

    /*原样重新抛出异常，不做包装*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
