/*
 * Shows the VR panorama cities of the region given by type: a grid of hot cities above a paged
 * vertical list of cities. initView reads type from the arguments, sets up both lists, requests
 * the first page and installs pull-to-refresh and load-more. pageNumber is the shared cursor that
 * those handlers move. A refresh replaces both lists with page 1, while load-more appends only to
 * the lower city list. Tapping an entry in either list opens VRListActivity with that entry's id
 * and name.
 */
package com.sj.aksj.ui.fragment.vr;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.sj.aksj.adapter.VRCityAdapter;
import com.sj.aksj.adapter.VRHotCityAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.VRFragmentBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.ui.activity.VRListActivity;
import com.sj.aksj.utils.TDEventType;

/**
 * 功    能：VR全景城市列表（type 0 国内，1 国外）
 */
public class VRFragment_v12_child extends BaseFragment {
    private RecyclerView hot_list;
    private RecyclerView city_list;
    private SmartRefreshLayout refreshLayout;

    private int type;
    private int pageNumber = 1;
    private VRHotCityAdapter hotCityAdapter;
    private VRCityAdapter vrCityAdapter;

    /** For the system, which recreates the fragment with the arguments that keep its type. */
    public VRFragment_v12_child() {
    }

    /**
     * The type is stored in both the field and the arguments, because initView reads it back only
     * from the arguments.
     */
    public VRFragment_v12_child(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        // The value from the arguments overwrites the field, so a child rebuilt through the empty
        // constructor still loads its own region.
        type = getArguments().getInt("type");
        hot_list          = findViewById(R.id.hot_list);

        city_list         = findViewById(R.id.city_list);
        refreshLayout     = findViewById(R.id.refreshLayout);

        hotCityAdapter = new VRHotCityAdapter();
        // Hot cities are laid out four to a row.
        hot_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hot_list.setAdapter(hotCityAdapter);
        hot_list.setNestedScrollingEnabled(false);


        vrCityAdapter = new VRCityAdapter();
        city_list.setLayoutManager(new LinearLayoutManager(getContext()));
        city_list.setAdapter(vrCityAdapter);
        city_list.setNestedScrollingEnabled(false);

        // The first page is requested before refreshView installs the refresh and load-more
        // listeners.
        refreshData();
        refreshView();
    }

    @Override
    protected void initData() {

    }

    private void refreshView() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts paging, so the next load-more asks for page 2.
            pageNumber = 1;
            refreshData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request; loadMoreData lowers it again if the
            // request fails, so the next load-more asks for the same page.
            pageNumber++;
            loadMoreData();
        });
    }

    @Override
    protected void setListener() {
        // This uses the adapters built in initView, so it must run after initView. Hot cities send
        // hot_name as the name, and no analytics event is recorded for them.
        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            VRFragmentBean.HotCityBean item = (VRFragmentBean.HotCityBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), VRListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",item.getId());
            bundle.putString("name",item.getHot_name());
            intent.putExtras(bundle);
            startActivity(intent);

        });
        vrCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            VRFragmentBean.ListBean item = (VRFragmentBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), VRListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id",item.getId());
            bundle.putString("name",item.getName());
            intent.putExtras(bundle);
            startActivity(intent);
            // Records a type6 analytics event with the literal string "null" as its keyword.
            TDEvent.get().type(TDEventType.type6).addKey("keyword","null").create();
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vr_child_v12;
    }

    //刷新数据
    private void refreshData() {

        // The region is sent as type plus one, because the addition runs before the string
        // concatenation: type 0 sends "1" and type 1 sends "2". Each page holds 10 cities.
        Http.get().getVRCity(type + 1 + "", pageNumber + "", "10", new HttpLibResult<VRFragmentBean>() {
            @Override
            public void success(VRFragmentBean vrFragmentBean) {
                // Both adapters get fresh data, which replaces any pages that load-more had
                // appended.
                hotCityAdapter.setNewData(vrFragmentBean.getHot_city());
                vrCityAdapter.setNewData(vrFragmentBean.getList());
            }

            @Override
            public void over() {
                // Stopping the refresh indicator in over rather than in success lets a failed
                // request end it as well.
                refreshLayout.finishRefresh();
            }
        });
    }

    //加载更多
    private void loadMoreData() {
        Http.get().getVRCity(type + 1 + "", pageNumber + "", "10", new HttpLibResult<VRFragmentBean>() {
            // Set only by success; over reads it to tell a delivered page from a failed one.
            private boolean loaded;

            @Override
            public void success(VRFragmentBean vrFragmentBean) {
                loaded = true;

                // A last_page of "1" marks the end, so load-more is closed with the no-more-data
                // state; any other value leaves it open.
                if (vrFragmentBean.getLast_page().equals("1")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // Appends the page below the cities already shown, whereas refreshData replaces
                // them.
                vrCityAdapter.addData(vrFragmentBean.getList());
            }

            @Override
            public void over() {
                // Example: if the request for page 3 fails, pageNumber goes back to 2.
                if (!loaded) pageNumber--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
