/*
 * Holds the click state for the aspect and, when run, passes it to
 * CityAdapterClickListener.onClickAroundBody. The state array must hold the listener, the view and
 * the join point, in that order, to match the casts.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body when the aspect proceeds.
public class CityAdapterClickClosure extends AroundClosure {

    public CityAdapterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CityAdapterClickListener.onClickAroundBody((CityAdapterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
