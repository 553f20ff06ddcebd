/*
 * Shows a paged list of VR panoramas for the id passed in the launching intent, titled with the
 * passed name. initData wires the adapter and loads page 1 through refreshData. Pull-to-refresh
 * resets pageNumber to 1 and replaces the list, while load-more advances pageNumber and appends
 * through loadMoreData, so pageNumber is the state both request paths share. Every request asks
 * for 10 items. Tapping an item opens AttractionsActivity with that item's url and title.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.sj.aksj.adapter.VRListAdapter;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.bean.http.VRListBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.utils.StatusBarUtil;
import com.tendcloud.dot.DotOnclickListener;

public class VRListActivity extends BaseActivity {
    private ImageView back_iv;
    private TextView mTvTitle;
    private RecyclerView city_rv;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the "id" intent extra in initView and sent with every list request.
     */
    private String id;
    private String name;
    private VRListAdapter vrListAdapter;
    /**
     * One-based page counter; it is reset to 1 on refresh and moved forward or back around
     * load-more.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayout() {
        this.setBarColor(Color.TRANSPARENT,false);
        StatusBarUtil.setStatusBarMode(this,true,R.color.black);
        return R.layout.activity_popular_destination;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        city_rv = findViewById(R.id.city_rv);
        // The layout also holds a city list, which this screen hides so only mRecyclerView is
        // shown.
        city_rv.setVisibility(View.GONE);
        mTvTitle = findViewById(R.id.mTvTitle);
        // If the "name" extra is absent, Java string concatenation puts the text null in front of
        // the suffix.
        mTvTitle.setText(name + "VR全景");
        back_iv = findViewById(R.id.back_iv);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        vrListAdapter = new VRListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(vrListAdapter);
        this.refreshData();
    }

    @Override
    protected void setListener() {
        // Each list item is repacked into a SearchInfoBean, so the next screen receives only its
        // url and title.
        vrListAdapter.setOnItemClickListener((adapter, view, position) -> {
            VRListBean.ListBean item = (VRListBean.ListBean) adapter.getData().get(position);
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            searchInfoBean.setUrl(item.getUrl());
            searchInfoBean.setName(item.getTitle());
            Intent intent = new Intent(this, AttractionsActivity.class);
            intent.putExtra("search_info", searchInfoBean);
            // A fixed marker passed with the bean under "jump_id".
            intent.putExtra("jump_id", "VR景点");
            this.startActivity(intent);
        });
        back_iv.setOnClickListener(DotOnclickListener.getDotOnclickListener((View v) -> this.finish()));
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            pageNumber = 1;
            refreshData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> {
            // The page is bumped before the request, so the call fetches the next page, e.g. page
            // 2 after the first load; loadMoreData steps it back if the request fails.
            pageNumber++;
            this.loadMoreData();
        });
    }

    private void refreshData() {
        // The page number and the page size go to getVRList as strings, here the current page and
        // "10".
        Http.get().getVRList(this.id, pageNumber + "", "10", new HttpLibResult<VRListBean>() {
            @Override
            public void success(VRListBean response) {
                // setNewData replaces the adapter contents, so a refresh drops any pages appended
                // by load-more.
                vrListAdapter.setNewData(response.getList());
            }

            @Override
            public void over() {
                // Both indicators are closed, because refreshData runs from the first load as well
                // as from pull-to-refresh.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void loadMoreData() {
        Http.get().getVRList(this.id, pageNumber + "", "10", new HttpLibResult<VRListBean>() {
            // Set only by success, so over can tell whether this page actually arrived.
            private boolean loaded;

            @Override
            public void success(VRListBean response) {
                loaded = true;
                // When last_page equals "1", the footer switches to no-more-data and further
                // load-more is stopped; any other value keeps paging open.
                if (!response.getLast_page().equals("1")) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Items are appended after the ones already shown; they do not replace them.
                vrListAdapter.addData(response.getList());
            }

            @Override
            public void over() {
                // If over runs without success having set loaded, the counter steps back, so the
                // next load-more asks for the same page again, e.g. 3 back to 2.
                if (!loaded) pageNumber--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
