package com.sj.aksj.ui.activity;

import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;

/**
 * The search screen.
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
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
