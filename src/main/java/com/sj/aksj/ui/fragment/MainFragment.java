package com.sj.aksj.ui.fragment;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;

/**
 * The home tab.
 */
public class MainFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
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
