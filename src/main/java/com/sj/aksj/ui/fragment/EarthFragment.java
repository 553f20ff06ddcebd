/*
 * Gives BaseFragment the fragment_earth layout and adds no view setup, data loading or listeners.
 */
package com.sj.aksj.ui.fragment;

import com.sj.aksj.R;
import com.sj.aksj.base.BaseFragment;

public class EarthFragment extends BaseFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_earth;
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
