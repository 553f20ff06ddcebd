/*
 * Holds the state of one PopularDestinationItemClickListener click so that around advice can run
 * the real click body later.
 */
package com.sj.aksj.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PopularDestinationItemClickClosure extends AroundClosure {
    public PopularDestinationItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // This reads the state array from construction, not run's argument, so its order must stay
        // listener, view, join point as onClick builds it.
        Object[] state = this.state;
        {
            PopularDestinationItemClickListener.onClickAroundBody(((PopularDestinationItemClickListener) state[0]),
                    ((View) state[1]),
                    ((JoinPoint) state[2]));
        }
        // The click body returns nothing, so the closure returns null to the advice.
        return null;
    }
}
