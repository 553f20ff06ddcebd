/*
 * Stores the dialog, clicked view and join point as state. When the around advice proceeds, run
 * unpacks them in that order and calls onViewClickedBody.
 */
package com.sj.aksj.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoDataDialogClickClosure extends AroundClosure {
    public NoDataDialogClickClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NoDataDialog.onViewClickedBody((NoDataDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
