/*
 * Holds the listener, view and join point as its state. When run, it passes them to
 * SearchItemClickListener.onClickAroundBody and ignores the args given to run.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchItemClickListenerClosure extends AroundClosure {
    public SearchItemClickListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchItemClickListener.onClickAroundBody((SearchItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
