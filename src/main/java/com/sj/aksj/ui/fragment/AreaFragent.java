/*
 * Shows hot-city tags, a paged city list and a live place search, for domestic (type 0) or foreign
 * (type 1) destinations. initView finds the views, puts adapters over three lists held in fields,
 * and asks for page 1. Load-more raises pageNo and calls getHotData again; its callback replaces
 * the hot tags and replaces or appends the city list. Every edit in etSearch sends a search, and
 * the results show or hide rearchRv. Taps on a row open PopularDestinationActivity or
 * AttractionsActivity with that row's data.
 */
package com.sj.aksj.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sj.aksj.R;
import com.sj.aksj.adapter.CityAdapter;
import com.sj.aksj.adapter.HotLabelAdapter;
import com.sj.aksj.adapter.SearchAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.ui.activity.AttractionsActivity;
import com.sj.aksj.ui.activity.PopularDestinationActivity;
import com.sj.aksj.utils.TDEventType;
import com.socks.library.KLog;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaFragent extends BaseFragment {

    SearchView searchView;
    RecyclerView mRecyclerView;
    HotLabelAdapter hotLabelAdapter;
    RecyclerView cityRv;
    private CityAdapter cityAdapter;
    private RecyclerView rearchRv;
    private CoordinatorLayout coordinator;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private SearchAdapter searchAdapter;
    SmartRefreshLayout refreshLayout;
    EditText etSearch;
    Button btClear;
    TextView titleTv;

    /**
     * Set only by getInstance and not put in the fragment's arguments, unlike AreaFragment_v12.
     */
    private int type = 0;//0国内 1国外

    public static AreaFragent getInstance(int type) {
        AreaFragent areaFragent = new AreaFragent();
        areaFragent.type = type;
        return areaFragent;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_area;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void initView() {
        // appbar and scrollView also carry @BindView; these lookups assign them here anyway, with
        // the same ids.
        searchView = findViewById(R.id.search_view);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        cityRv = findViewById(R.id.city_rv);
        rearchRv = findViewById(R.id.rearch_rv);
        coordinator = findViewById(R.id.coordinator);
        appbar = findViewById(R.id.appbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        etSearch = findViewById(R.id.et_search);
        btClear = findViewById(R.id.bt_clear);
        titleTv = findViewById(R.id.title_tv);
        scrollView = findViewById(R.id.scrollView);

        // Any type other than 0 or 1 leaves the title text as the layout has it.
        switch (type) {
            case 0:
                //国内
                titleTv.setText("国内热门城市");
                break;
            case 1:
                //国外
                titleTv.setText("国外热门城市");
                break;
        }
        etSearch.setHint("搜索地点查看街景");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, text made only of spaces counts as empty.
                final String keyword = etSearch.getText().toString().trim();
                // A request goes out on every edit, including the empty string left after a clear,
                // and its result alone decides whether rearchRv shows.
                getSearchData(keyword);
                if (keyword.isEmpty()) {
                    btClear.setVisibility(View.GONE);
                } else {
                    btClear.setVisibility(View.VISIBLE);
                }

            }
        });
        // Clear taps go through ClearClickListener, which hands them to SingleClickAspect before
        // it empties etSearch; that edit runs the watcher above again.
        btClear.setOnClickListener(DotOnclickListener.getDotOnclickListener(new ClearClickListener(this)));
        // Tags flow left to right in rows and wrap to a new row when one is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        hotLabelAdapter = new HotLabelAdapter(getContext(), domesticHotList);
        mRecyclerView.setAdapter(hotLabelAdapter);
        // Turning off nested scrolling lets the tag list move with the outer NestedScrollView
        // instead of scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        hotLabelAdapter.setOnItemClickListener(new HotLabelAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes domesticHotList, the very list the adapter holds, which
                // success only clears and refills in place.
                bundle.putString("regionId", domesticHotList.get(position).getScenic_id());
                bundle.putString("city_name", domesticHotList.get(position).getCity_name());
                // The destination screen gets the same 0/1 type, so it knows whether the city is
                // domestic or foreign.
                bundle.putInt("type", type);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), PopularDestinationActivity.class);
                startActivity(intent);
            }
        });
        cityAdapter = new CityAdapter(getActivity(), listInfoBeans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The city list is one city per row, and only the outer scroll view scrolls it.
        cityRv.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRv.setAdapter(cityAdapter);
        cityRv.setNestedScrollingEnabled(false);
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes listInfoBeans, the list the adapter holds, which grows as
                // more pages load.
                bundle.putString("regionId", listInfoBeans.get(position).getScenic_id());
                bundle.putString("city_name", listInfoBeans.get(position).getCity_name());
                bundle.putInt("type", type);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getContext(), PopularDestinationActivity.class);
                startActivity(intent);
            }
        });
        searchAdapter = new SearchAdapter(getActivity(), null, searchInfoBeans);
        rearchRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rearchRv.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(getContext(), AttractionsActivity.class);
                // This compiles only if SearchInfoBean is Serializable or Parcelable, because
                // those are the putExtra overloads that take an object.
                intent.putExtra("search_info", searchInfoBeans.get(position));
                intent.putExtra("jump_id", "手绘景点");
                startActivity(intent);
                // The search is reset after opening: an empty query is sent here, and setText("")
                // below sends a second one through the watcher.
                getSearchData("");
                etSearch.setText("");
                etSearch.clearFocus();
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动时隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs on every scroll change, however small, so the keyboard closes as soon as
                // the content moves.
                inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

            }
        });


        // pageNo starts at 1, so this first call loads page 1.
        getHotData();
        refreshView();
    }


    private void refreshView() {
        // Pull-to-refresh is turned off, so only load-more is active, and the refresh listener
        // below does not fire from a pull.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to the first page so that success replaces the city list rather than
                // appending to it.
                pageNo = 1;
                getHotData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo moves up before the request and moves back if the page fails or is empty.
                // For example, 2 becomes 3, page 3 comes back empty, pageNo returns to 2, and the
                // next load-more asks for 3 again.
                pageNo++;
                getHotData();
            }
        });
    }

    /**
     * Owned by the fragment and shared with the adapters by reference; they are only cleared and
     * refilled, so each adapter keeps seeing the current items.
     */
    private List<ByScenicListBean.HotlistBean> domesticHotList = new ArrayList<>();
    private List<ByScenicListBean.ListBean> listInfoBeans = new ArrayList<>();
    private ArrayList<SearchInfoBean> searchInfoBeans = new ArrayList<>();
    private int pageNo = 1;

    private void getHotData() {
        Map<String, Object> info = new HashMap<>();
        info.put("page", pageNo);
        // The server's type is one higher than the local one: 0 is sent as 1 and 1 as 2.
        info.put("type", type + 1);
        Http.get().byScenicList(info, new HttpLibResult<ByScenicListBean>() {
            // One flag per request, set in success, so over() can tell whether data came back for
            // this call.
            private boolean loaded;

            @Override
            public void over() {
                // A failed request stops the spinners too, and its page is asked for again.
                if (!loaded) {
                    // pageNo never drops below 1 here.
                    if (pageNo > 1) pageNo--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void success(ByScenicListBean bean) {
                loaded = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // With a null body the spinners stop, but pageNo and all lists stay as they were.
                if (bean == null) return;
                // The hot tags are replaced on every page, so after a load-more they show that
                // page's hot list.
                domesticHotList.clear();
                domesticHotList.addAll(bean.getHotlist());
                hotLabelAdapter.notifyDataSetChanged();
                // Page 1 replaces the city list; later pages append. An empty page 1 hides the
                // city list.
                if (pageNo == 1) {
                    if (bean.getList().size() == 0) {
                        // The old items stay in listInfoBeans while the list is hidden.
                        cityRv.setVisibility(View.GONE);
                    } else {
                        cityRv.setVisibility(View.VISIBLE);
                        listInfoBeans.clear();
                        listInfoBeans.addAll(bean.getList());
                        cityAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (bean.getList().size() == 0) {
                        // The list is marked as having no more data, and pageNo goes back to the
                        // last page that had items.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        pageNo--;
                    } else {
                        listInfoBeans.addAll(bean.getList());
                        cityAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Sends key as the parameter field; only success updates the result list.
     */
    private void getSearchData(String key) {
        Map<String, Object> info = new HashMap<>();
        info.put("parameter", key);
        Http.get().searchData(info, new HttpLibResult<List<SearchInfoBean>>() {
            @Override
            public void over() {

            }

            @Override
            public void success(List<SearchInfoBean> bean) {
                KLog.d("wangwu", bean);
                // A null or empty result hides the list but leaves the previous items in
                // searchInfoBeans.
                if (bean != null && bean.size() > 0) {
                    rearchRv.setVisibility(View.VISIBLE);
                    searchInfoBeans.clear();
                    searchInfoBeans.addAll(bean);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    rearchRv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the analytics event only when the foreign page becomes visible in a pager that
        // sets this hint.
        if (isVisibleToUser) {
            if (type == 1) {
                TDEvent.get().type(TDEventType.type5).addKey("keyword", "null").create();
            }
        }
    }


}
