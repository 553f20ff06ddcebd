/*
 * Closure that SingleClickAspect runs when it lets a show_tv click through; it unpacks listener,
 * view and join point in the order WordCityShowClickListener.onClick stored them.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WordCityShowClickClosure extends AroundClosure {
	public WordCityShowClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		WordCityShowClickListener.onClickAroundBody((WordCityShowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
