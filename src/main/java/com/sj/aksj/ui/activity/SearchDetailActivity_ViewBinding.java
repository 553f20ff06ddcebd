/*
 * Looks up the title, map and details views by id and stores them in the activity's fields, and
 * wires the details and back buttons to onViewClicked through debouncing listeners. The views are
 * kept so that unbind can clear the fields and listeners.
 */
package com.sj.aksj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.sj.aksj.R;
import com.tendcloud.dot.DotOnclickListener;

public class SearchDetailActivity_ViewBinding implements Unbinder {
    int _talking_data_codeless_plugin_modified;
    private SearchDetailActivity target;
    private View viewShowDetails;
    private View viewBack;

    public SearchDetailActivity_ViewBinding(SearchDetailActivity activity) {
        // Uses the window's decor view as the root for all id lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
        // The required lookup fails if the id is missing, naming the field and method in its
        // message; the same view is cast to fill showDetailsIv and also gets the click listener.
        View detailsView = Utils.findRequiredView(source, R.id.show_details_iv, "field 'showDetailsIv' and method 'onViewClicked'");
        target.showDetailsIv = Utils.castView(detailsView, R.id.show_details_iv, "field 'showDetailsIv'", ImageView.class);
        this.viewShowDetails = detailsView;
        this.viewShowDetails.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The back button has no activity field; it is stored only so unbind can reset its
        // listener.
        View backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.viewBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchDetailActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvTitle = null;
            target.mMapView = null;
            target.showDetailsIv = null;
            // Swaps in a DotOnclickListener wrapping null, so the old listeners no longer reach
            // the activity.
            this.viewShowDetails.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            this.viewShowDetails = null;
            this.viewBack.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            this.viewBack = null;
        }
    }
}
