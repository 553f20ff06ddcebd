/*
 * Holds the click state for the aspect and, when run, passes it to
 * CountryAdapterClickListener.onClickAroundBody. The casts expect the listener, the view and the
 * join point at indices 0, 1 and 2.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body when the aspect proceeds.
public class CountryAdapterClickClosure extends AroundClosure {

    public CountryAdapterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CountryAdapterClickListener.onClickAroundBody((CountryAdapterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
