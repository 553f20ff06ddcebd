/*
 * Base fragment that inflates the subclass layout and then calls initView, initData and
 * setListener in that order, so all three can use findViewById on the new root. It saves whether
 * the fragment was hidden and reapplies that state when the fragment is recreated. It reports
 * visibility to DotFragmentManager from resume, pause and setUserVisibleHint, and forwards
 * onViewCreated to it.
 */
package com.sj.aksj.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sj.aksj.base.activity.BaseActivity;
import com.tendcloud.dot.DotFragmentManager;

public abstract class BaseFragment extends Fragment {
    int _talking_data_codeless_plugin_modified;

    private BaseActivity mActivity;
    protected ViewGroup container;
    protected LayoutInflater inflater;
    public View mRootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        mRootView = null;
        mRootView = inflater.inflate(getLayout(), container, false);
        initView();
        initData();
        setListener();
        return mRootView;
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // Cached only on first attach; the host must be a BaseActivity or the cast throws
            // ClassCastException.
            mActivity = (BaseActivity) getActivity();
        }
    }

    /**
     * 保存Fragment隐藏状态的键
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation: a fragment saved while hidden is hidden again, otherwise it is
        // shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit schedules the transaction rather than running it at once.
            ft.commit();
        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());

    }


    /**
     * Reads from mRootView, so it works only after onCreateView has inflated it; the result is
     * cast to the type the caller assigns, and a mismatch throws ClassCastException there.
     */
    public final <VIEW extends View> VIEW findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // getUserVisibleHint defaults to true, so fragments outside a pager are reported on every
        // pause and resume, while pages whose hint is false are skipped.
        if (getUserVisibleHint()) {
            DotFragmentManager.onVisibilityChangedToUser(this, false, false);

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            DotFragmentManager.onVisibilityChangedToUser(this, true, false);

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DotFragmentManager.onViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes made before the fragment is resumed are not reported here; onResume reports
        // the current hint instead.
        if (isResumed()) {
            DotFragmentManager.onVisibilityChangedToUser(this, isVisibleToUser, true);
        }
    }


}
