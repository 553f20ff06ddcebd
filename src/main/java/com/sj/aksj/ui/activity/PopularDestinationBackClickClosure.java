/*
 * Runs the back button's click body: run takes the activity and join point from state, in the
 * order onViewClicked packs them, and calls onViewClickedBody.
 */
package com.sj.aksj.ui.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopularDestinationBackClickClosure extends AroundClosure {
    public PopularDestinationBackClickClosure(Object args[]) {
		super(args);
	}

    public Object run(Object[] args) {
		Object[] state = this.state;
		PopularDestinationActivity.onViewClickedBody((PopularDestinationActivity) state[0], (JoinPoint) state[1]);
		return null;
	}
}
