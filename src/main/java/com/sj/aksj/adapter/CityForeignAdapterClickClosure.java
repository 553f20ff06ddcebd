/*
 * Holds the click state for the aspect and, when run, passes it to
 * CityForeignAdapterClickListener.onClickAroundBody. The array must hold the listener, the view
 * and the join point at indices 0, 1 and 2.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body when the aspect proceeds.
public class CityForeignAdapterClickClosure extends AroundClosure {

    public CityForeignAdapterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CityForeignAdapterClickListener.onClickAroundBody((CityForeignAdapterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
