package com.sj.aksj.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoDataDialog$AjcClosure1 extends AroundClosure {
    public NoDataDialog$AjcClosure1(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state indexes 0, 1 and 2 must follow the order of the args array built in
        // NoDataDialog.onViewClicked. Returns null because the body is void.
        NoDataDialog._NoDataDialog_onViewClicked_body((NoDataDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
