/*
 * Around-advice closure that, when SingleClickAspect lets it run, calls onViewClickedBody with the
 * activity, view and JoinPoint stored by onViewClicked.
 */
package com.sj.aksj.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchDetailViewClickClosure extends AroundClosure {
    public SearchDetailViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads activity, view and JoinPoint from the state array in the order onViewClicked
        // stored them; it returns null because the body is void.
        SearchDetailActivity.onViewClickedBody((SearchDetailActivity)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
