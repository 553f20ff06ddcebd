/*
 * Carries the dialog, the clicked view and the join point through SingleClickAspect, and when run
 * calls VipDialog.handleViewClicked with them.
 */
package com.sj.aksj.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipDialogClickClosure extends AroundClosure {
    public VipDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are read in the order onViewClicked filled them; the args parameter is
        // ignored.
        Object[] state = this.state;
        VipDialog vipDialog = (VipDialog) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        VipDialog.handleViewClicked(vipDialog, view, joinPoint);
        return null;
    }
}
