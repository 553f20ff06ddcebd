package com.sj.aksj.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog template: the layout and the initView, initData, setListener steps run in onCreate, on
 * the first show, so subclasses can set their fields after super(...).
 */
public abstract class BaseDialog extends Dialog {
    /**
     * 0 keeps the theme's window animations.
     */
    private final int animationStyle;
    private final boolean closeByBack;

    /**
     * What a dialog reports back to its owner: a String action or the chosen item.
     */
    public interface Call {
        void call(Object object);
    }

    public BaseDialog(Context context, int themeResId, int animationStyle) {
        // Back closes the dialog unless the four-argument form says otherwise.
        this(context, themeResId, animationStyle, true);
    }

    /**
     * @param closeByBack false keeps the dialog up when back is pressed
     */
    public BaseDialog(Context context, int themeResId, int animationStyle, boolean closeByBack) {
        super(context, themeResId);
        this.animationStyle = animationStyle;
        this.closeByBack = closeByBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Window window = getWindow();
        if (window != null) {
            // Full screen width; height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        // Runs after setContentView so subclasses find their views; listeners come last, after
        // data is filled.
        initView();
        initData();
        setListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !closeByBack) {
            // Skipping super leaves the back key untracked, so its key-up never reaches
            // onBackPressed and the dialog stays.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
