/*
 * Shows a second tab whose hot-city grid and city list both come from paged byScenicList calls
 * with type "2", plus the same live search box as GuoNFragment_v12. loadMoreData is the one
 * loader. Pull-to-refresh resets pageNumber to 1 and replaces the list, load-more raises it and
 * appends, and a load-more that delivers nothing rolls the page back. Tapping a hot city or a
 * listed city opens PopularDestinationActivity with type 1, and tapping a search hit opens
 * AttractionsActivity and clears the search. Each edit of et_search sends a search whose reply
 * fills or hides the result list.
 */
package com.sj.aksj.ui.fragment.guonei;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.sj.aksj.adapter.GNHotCityAdapter;
import com.sj.aksj.adapter.GNListAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.SearchAdapterV12;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.ui.activity.AttractionsActivity;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.activity.PopularDestinationActivity;
import com.sj.aksj.utils.TDEventType;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuoWFragment_v12 extends BaseFragment {
    private RecyclerView hot_list;
    private RecyclerView rearch_rv;
    private RecyclerView city_list;
    private GNHotCityAdapter hotCityAdapter;
    private GNListAdapter gnListAdapter;

    /**
     * Page last requested; over() lowers it again when that page never arrives, so it only stays
     * raised once a page has been delivered.
     */
    private int pageNumber = 1;
    private SearchAdapterV12 searchAdapterV12;
    private EditText et_search;
    private Button bt_clear;
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_guowai_v12;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        hot_list = findViewById(R.id.hot_list);
        rearch_rv = findViewById(R.id.rearch_rv);
        city_list = findViewById(R.id.city_list);
        et_search = findViewById(R.id.et_search);
        bt_clear = findViewById(R.id.bt_clear);
        scrollView = findViewById(R.id.scrollView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void refreshView() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            pageNumber = 1;
            refreshData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // pageNumber is increased before the request; loadMoreData rolls it back if the
            // request fails.
            pageNumber++;
            loadMoreData();
        });

    }

    @Override
    protected void initData() {
        hotCityAdapter = new GNHotCityAdapter();
        hot_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hot_list.setAdapter(hotCityAdapter);
        hot_list.setNestedScrollingEnabled(false);
        gnListAdapter = new GNListAdapter();
        city_list.setLayoutManager(new LinearLayoutManager(getContext()));
        city_list.setAdapter(gnListAdapter);
        city_list.setNestedScrollingEnabled(false);

        searchAdapterV12 = new SearchAdapterV12();
        rearch_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rearch_rv.setAdapter(searchAdapterV12);


        // This first load runs with pageNumber 1, so it fills the list through setNewData before
        // the refresh listeners are attached.
        refreshData();
        refreshView();

    }

    private void refreshData() {
        loadMoreData();
    }

    private void loadMoreData() {
        // Sends type "2" and the page as a string, for example "3" on the second load-more after a
        // refresh.
        HashMap map = new HashMap<>();
        map.put("type", "2");
        map.put("page", pageNumber + "");
        Http.get().byScenicList(map, new HttpLibResult<ByScenicListBean>() {
            // Set only in success, so over() can tell a request that delivered a page from one
            // that did not. Each request gets its own callback object, so one request's flag never
            // leaks into another.
            private boolean loaded;

            @Override
            public void success(ByScenicListBean byScenicListBean) {
                loaded = true;
                // Page 1 replaces the city list and later pages append to it. A page with zero
                // entries marks the end, and the refresh layout then stops offering load-more.
                hotCityAdapter.setNewData(byScenicListBean.getHotlist());
                if (pageNumber == 1) {
                    // Copied into a new ArrayList so the adapter owns the list that later addData
                    // calls grow, not the reply's own list.
                    gnListAdapter.setNewData(new ArrayList<>(byScenicListBean.getList()));
                } else {
                    gnListAdapter.addData(byScenicListBean.getList());
                }
                if (byScenicListBean.getList().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void over() {
                // over() closes both the refresh and load-more spinners, so neither stays spinning
                // whichever one started the request. A page that failed is asked for again.
                if (!loaded && pageNumber > 1) pageNumber--;
                // Example: on page 3, a load-more sets pageNumber to 4; if that request fails it
                // drops back to 3, and the next load-more asks for 4 again. A failed refresh
                // leaves it at 1.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void setListener() {
        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            ByScenicListBean.HotlistBean hotlistBean = (ByScenicListBean.HotlistBean) adapter.getData().get(position);
            Bundle bundle = new Bundle(); //用来存储数据
            bundle.putString("regionId", hotlistBean.getScenic_id());
            bundle.putString("city_name", hotlistBean.getCity_name());
            bundle.putInt("type", 1);
            Intent intent = new Intent();
            intent.putExtras(bundle); //存放数据
            intent.setClass(getContext(), PopularDestinationActivity.class);
            startActivity(intent);
        });
        gnListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Unlike the sibling fragment, this tab fills gnListAdapter with the
            // ByScenicListBean.ListBean cities of the byScenicList reply.
            ByScenicListBean.ListBean listBean = (ByScenicListBean.ListBean) adapter.getData().get(position);
            Bundle bundle = new Bundle(); //用来存储数据
            bundle.putString("regionId", listBean.getScenic_id());
            bundle.putString("city_name", listBean.getCity_name());
            bundle.putInt("type", 1);
            Intent intent = new Intent();
            intent.putExtras(bundle); //存放数据
            intent.setClass(getContext(), PopularDestinationActivity.class);
            startActivity(intent);
            // Each tap on a listed city also logs a TDEvent of type6, with keyword set to the
            // literal string "null".
            TDEvent.get().type(TDEventType.type6).addKey("keyword", "null").create();

        });


        // 景点详情
        searchAdapterV12.setOnItemClickListener((adapter, view, position) -> {
            //景点搜索
            SearchInfoBean infoBean = (SearchInfoBean) adapter.getData().get(position);
            Intent intent = new Intent(getContext(), AttractionsActivity.class);
            intent.putExtra("search_info", infoBean);
            intent.putExtra("jump_id", "手绘景点");
            startActivity(intent);

            // Resets the search the same way as the sibling fragment: an empty query is sent, and
            // clearing the text sends another one through afterTextChanged.
            getSearchData("");
            et_search.setText("");
            et_search.clearFocus();
        });

        // ET搜索
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = et_search.getText().toString().trim();
                // Each edit sends a request, and replies are applied in the order they arrive,
                // with no check against the text now in the box.
                getSearchData(data);
                if (data.isEmpty()) {
                    bt_clear.setVisibility(View.GONE);
                } else {
                    bt_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23 (M), so on older devices
        // scrolling does not hide the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).hideInput(getActivity(), et_search);
                }
            });
        }
        et_search.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hideInput(getActivity(), et_search);
            }
            // False leaves the search action unconsumed, so default IME handling still follows
            // hideInput.
            return false;
        });
        // Clearing the text goes through afterTextChanged, which hides this button and sends an
        // empty query.
        bt_clear.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> et_search.setText("")));
    }

    /**
     * Sends the query with type "2". A null or empty reply hides the result list and leaves the
     * adapter's previous hits in place.
     */
    private void getSearchData(String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", data);
        map.put("type", "2");
        Http.get().searchData(map, new HttpLibResult<List<SearchInfoBean>>() {
            @Override
            public void success(List<SearchInfoBean> searchInfoBeanList) {
                if (searchInfoBeanList != null && searchInfoBeanList.size() > 0) {
                    rearch_rv.setVisibility(View.VISIBLE);
                    searchAdapterV12.setNewData(searchInfoBeanList);
                } else {
                    rearch_rv.setVisibility(View.GONE);
                }
            }

            @Override
            public void over() {

            }
        });
    }
}
