/*
 * Holds a listener, its clicked view and the click's JoinPoint in its state array, and passes them
 * to ItemClickListener.handleClick when run.
 */
package com.sj.aksj.ui.views.mainTab;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure
{
	public ItemClickClosure(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		ItemClickListener.handleClick(
				(ItemClickListener)state[0],
				(View)state[1],
				(JoinPoint)state[2]
		);
		return null;
	}
}
