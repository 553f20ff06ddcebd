/*
 * Holds the click state for the aspect and, when run, passes it to
 * CityHeadAdapterClickListener.onClickAroundBody. Its array must hold listener, view and join
 * point, in that order, to match the casts.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body when the aspect proceeds.
public class CityHeadAdapterClickClosure extends AroundClosure {

    public CityHeadAdapterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CityHeadAdapterClickListener.onClickAroundBody((CityHeadAdapterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
