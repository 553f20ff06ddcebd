/*
 * Login screen that only supplies the layout activity_login_yj; its view, data and listener hooks
 * are all empty.
 */
package com.sj.aksj.ui.activity;

import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;

public class LoginYJActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_login_yj;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

}
