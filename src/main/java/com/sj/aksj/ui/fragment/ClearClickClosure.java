/*
 * Carries the clear-button listener, the clicked view and the join point through
 * SingleClickAspect, and when run calls ClearClickListener.handleClearClick with them.
 */
package com.sj.aksj.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearClickClosure extends AroundClosure {
    public ClearClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are read in the order onClick filled them; the args parameter is ignored.
        Object[] state = this.state;
        ClearClickListener clearClickListener = (ClearClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ClearClickListener.handleClearClick(clearClickListener, view, joinPoint);
        return null;
    }
}
