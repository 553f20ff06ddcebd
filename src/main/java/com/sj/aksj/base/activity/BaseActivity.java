package com.sj.aksj.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sj.aksj.utils.StatusBarUtil;

/**
 * Screen template: getLayout runs before the content view is set, then initView, initData and
 * setListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView so subclasses can look up their views there.
        setContentView(getLayout());
        initView();
        initData();
        setListener();
    }

    /**
     * Colours the status bar; dark true gives dark status-bar icons, false light ones.
     */
    protected void setBarColor(int color, boolean dark) {
        StatusBarUtil.setStatusBar(this, color, dark);
    }

    public void hideInput(Context context, View view) {
        // Null means no input method service; the call is then skipped.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view must be attached, since its window token names the window to hide the
            // keyboard from.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
