/*
 * Plain Dialog with a no-data layout whose close text is bound through ButterKnife. A tap reaches
 * SingleClickAspect before any dismissal. onViewClicked packs the dialog, view and a JoinPoint
 * into a NoDataDialogClickClosure and passes it to the aspect's around advice. When the advice
 * proceeds, the closure calls onViewClickedBody, which dismisses for close_tv.
 */
package com.sj.aksj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.sj.aksj.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NoDataDialog extends Dialog {

    /**
     * Built once in the static initializer. It describes onViewClicked's signature for every
     * JoinPoint created on click.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NoDataDialog.java", NoDataDialog.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.sj.aksj.ui.dialog.NoDataDialog", "android.view.View",
                        "view", "", "void"), 40);
    }

    public NoDataDialog(Context context) {
        super(context, R.style.dialogBlackBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_jiejing);
        // Binding must follow setContentView so that close_tv exists when the click handler is
        // attached.
        ButterKnife.bind(this);
    }

    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public NoDataDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Only close_tv is handled, and any other view id does nothing.
     */
    static final void onViewClickedBody(NoDataDialog dialog, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.close_tv:
                dialog.dismiss();
                break;
        }
    }

    // 点击交给 SingleClickAspect 处理后再执行
    @OnClick(R.id.close_tv)
    public void onViewClicked(View view) {
        try {
            // The state array order (dialog, view, join point) must match the casts in
            // NoDataDialogClickClosure.run.
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new NoDataDialogClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the advice is rethrown as it is, without wrapping, including
            // checked ones.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable propagates unchanged. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface OnClickBottomListener {
    }
}
