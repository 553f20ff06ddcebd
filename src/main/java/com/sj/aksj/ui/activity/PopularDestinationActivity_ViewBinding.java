/*
 * Looks up PopularDestinationActivity's title, two lists and refresh layout in a root view, stores
 * them in the activity's fields and routes taps on mTvBack to onViewClicked. The one-argument
 * constructor binds against the window's decor view. unbind clears those fields; because it also
 * nulls target, a second call throws.
 */
package com.sj.aksj.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

/**
 * Binds views and the back click to PopularDestinationActivity. unbind may be called only once.
 */
public class PopularDestinationActivity_ViewBinding implements Unbinder {
    private PopularDestinationActivity target;
    private View viewBack;

    public PopularDestinationActivity_ViewBinding(PopularDestinationActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PopularDestinationActivity_ViewBinding(PopularDestinationActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another view type, naming the
        // field in its message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.cityRv = Utils.findRequiredViewAsType(source, R.id.city_rv, "field 'cityRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        viewBack = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so
        // onViewClicked runs once per burst.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first while the fields are still cleared
        // through it.
        PopularDestinationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.cityRv = null;
        target.refreshLayout = null;
        viewBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        viewBack = null;
    }
}
