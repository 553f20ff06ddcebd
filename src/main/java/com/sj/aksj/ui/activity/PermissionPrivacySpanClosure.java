package com.sj.aksj.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the span, view and join point into the around advice, then runs the real click body.
 */
public class PermissionPrivacySpanClosure extends AroundClosure {
    public PermissionPrivacySpanClosure(Object args[]) {
		super(args);
	}

    /**
     * Uses only the state captured at construction, not the args parameter.
     */
    public Object run(Object[] args) {
		Object[] state = this.state;
		// The state order must match the array built in PermissionPrivacySpan.onClick: span, view,
		// join point.
		PermissionPrivacySpan.onClickAroundBody((PermissionPrivacySpan) state[0], (View) state[1], (JoinPoint) state[2]);
		// null, because onClick returns void.
		return null;
	}
}
