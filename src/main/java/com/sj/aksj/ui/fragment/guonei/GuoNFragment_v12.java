/*
 * Shows a tab with a grid of hot cities, a list of scenic spots for one chosen city, and a live
 * search box whose hits appear in a separate list. initData wires the three adapters, then
 * requests page 1 of byScenicList, which here only fills the hot-city grid, and loads the scenic
 * list for city_id through getPageData. A pick made in CitySearchActivity comes back through
 * onActivityResult, which updates city_id and reloads that list. Pull-to-refresh and load-more
 * both run loadMoreData and share pageNumber. Each edit of et_search sends a search, and replies
 * to text that has changed since are dropped.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.sj.aksj.adapter.GNHotCityAdapter;
import com.sj.aksj.adapter.GNListAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.ScenicGuoNei;
import com.sj.aksj.bean.http.SearchAdapterV12;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.ui.activity.AttractionsActivity;
import com.sj.aksj.ui.activity.CitySearchActivity;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.activity.PopularDestinationActivity;
import com.sj.aksj.utils.AesCipherUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuoNFragment_v12 extends BaseFragment {
    private TextView select_city;
    private RecyclerView hot_list;
    private RecyclerView rearch_rv;
    private RecyclerView city_list;
    private GNHotCityAdapter hotCityAdapter;
    private GNListAdapter gnListAdapter;
    /**
     * City sent to getGuoNeiPageData. It starts at "52" and goes back to "52" whenever a returned
     * pick carries none.
     */
    private String city_id = "52";
    /**
     * Page sent by loadMoreData. Refresh resets it to 1, and each load-more raises it by one
     * before the request goes out.
     */
    private int pageNumber = 1;
    private SearchAdapterV12 searchAdapterV12;
    private EditText et_search;
    private Button bt_clear;
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_guonei_v12;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        select_city = findViewById(R.id.select_city);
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
            pageNumber++;
            loadMoreData();
        });
    }

    @Override
    protected void initData() {
        hotCityAdapter = new GNHotCityAdapter();
        hot_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hot_list.setAdapter(hotCityAdapter);
        // Nested scrolling is turned off so the grid moves with the outer NestedScrollView instead
        // of scrolling on its own; city_list below does the same.
        hot_list.setNestedScrollingEnabled(false);

        gnListAdapter = new GNListAdapter();
        city_list.setLayoutManager(new LinearLayoutManager(getContext()));
        city_list.setAdapter(gnListAdapter);
        city_list.setNestedScrollingEnabled(false);

        searchAdapterV12 = new SearchAdapterV12();
        rearch_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rearch_rv.setAdapter(searchAdapterV12);

        // refreshData runs with pageNumber still 1, so this loads the hot cities before any
        // refresh listener exists. getPageData then loads the scenic list for the default city_id
        // on its own.
        refreshData();
        refreshView();

        getPageData();

    }

    /**
     * Simply delegates to loadMoreData; the refresh listener must reset pageNumber to 1 before
     * calling it.
     */
    private void refreshData() {
        loadMoreData();
    }

    private void loadMoreData() {

        HashMap<String, Object> map = new HashMap<>();
        // type "1" is what separates this fragment's byScenicList and searchData requests from
        // GuoWFragment_v12, which sends "2" to the same calls.
        map.put("type", "1");
        map.put("page", pageNumber + "");
        Http.get().byScenicList(map, new HttpLibResult<ByScenicListBean>() {
            @Override
            public void success(ByScenicListBean byScenicListBean) {
                // Each page carries the hot cities; a page with no cities ends load-more.
                hotCityAdapter.setNewData(byScenicListBean.getHotlist());
                if (byScenicListBean.getList().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            // Runs whichever way the request ends and closes both spinners, since one method
            // serves both refresh and load-more.
            @Override
            public void over() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void setListener() {
        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens PopularDestinationActivity with the hot city's scenic id as regionId and type
            // 0; the sibling fragment sends type 1 to the same screen.
            ByScenicListBean.HotlistBean hotlistBean = (ByScenicListBean.HotlistBean) adapter.getData().get(position);
            Bundle bundle = new Bundle(); //用来存储数据
            bundle.putString("regionId", hotlistBean.getScenic_id());
            bundle.putString("city_name", hotlistBean.getCity_name());
            bundle.putInt("type", 0);
            Intent intent = new Intent();
            intent.putExtras(bundle); //存放数据
            intent.setClass(getContext(), PopularDestinationActivity.class);
            startActivity(intent);
        });


        gnListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Items here are the ScenicGuoNei.InfoBean entries set by getPageData. Their long_url
            // and title are packed into a SearchInfoBean, so AttractionsActivity gets the same
            // "search_info" extra as from a search hit, with the title also sent as jump_id.
            ScenicGuoNei.InfoBean infoBean = (ScenicGuoNei.InfoBean) adapter.getData().get(position);
            SearchInfoBean searchInfoBean = new SearchInfoBean();
            searchInfoBean.setUrl(infoBean.getLong_url());
            searchInfoBean.setName(infoBean.getTitle());

            Intent intent = new Intent(getContext(), AttractionsActivity.class);
            intent.putExtra("search_info", searchInfoBean);
            intent.putExtra("jump_id", infoBean.getTitle());
            startActivity(intent);

        });

        // 景点详情
        searchAdapterV12.setOnItemClickListener((adapter, view, position) -> {
            //景点搜索
            SearchInfoBean infoBean = (SearchInfoBean) adapter.getData().get(position);
            // Search hits pass their own SearchInfoBean and a fixed jump_id string, where list
            // items pass their title.
            Intent intent = new Intent(getContext(), AttractionsActivity.class);
            intent.putExtra("search_info", infoBean);
            intent.putExtra("jump_id", "手绘景点");
            startActivity(intent);

            // After a hit is opened, the search is reset: an empty query is sent, and clearing the
            // text fires afterTextChanged, which sends a second empty query and hides bt_clear.
            getSearchData("");
            et_search.setText("");
            et_search.clearFocus();
        });

        // The picker is started with request code 200, but onActivityResult checks resultCode
        // against 200, not the request code.
        select_city.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> startActivityForResult(new Intent(getActivity(), CitySearchActivity.class),200)));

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
                // Every change to the text sends a request; getSearchData drops a reply to text
                // that has changed since.
                getSearchData(data);
                if (data.isEmpty()) {
                    bt_clear.setVisibility(View.GONE);
                } else {
                    bt_clear.setVisibility(View.VISIBLE);
                }
            }
        });

        // View.setOnScrollChangeListener exists only from API 23 (M), so on older devices
        // scrolling leaves the keyboard open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hideInput(getActivity(), et_search);

            });
        }


        et_search.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).hideInput(getActivity(), et_search);
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs
            // after the keyboard is hidden.
            return false;
        });
        bt_clear.setOnClickListener(DotOnclickListener.getDotOnclickListener(view -> et_search.setText("")));
    }


    /**
     * Builds the city_id request, replaces gnListAdapter's contents with the reply's info list,
     * and has an empty over(), since no spinner is tied to this call.
     */
    private void getPageData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("parameter", "");
        map.put("city_id", city_id);

        //用户json字符串来传参数
        String json = new Gson().toJson(map);
        String data = AesCipherUtils.getEnCodeJson(json, false);
        try {
            URLEncoder.encode(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }

        Http.get().getGuoNeiPageData(map, new HttpLibResult<ScenicGuoNei>() {
            @Override
            public void success(ScenicGuoNei scenicGuoNei) {
                gnListAdapter.setNewData(scenicGuoNei.getInfo());
            }

            @Override
            public void over() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode of 200 with data is handled. A missing or empty city_id falls back to
        // "52", while the label takes city_name exactly as returned.
        if (resultCode == 200 && data != null) {
            city_id = data.getStringExtra("city_id");
            if (city_id == null || city_id.equals("")) city_id = "52";
            select_city.setText(data.getStringExtra("city_name"));
            getPageData();


        }
    }

    private void getSearchData(String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("parameter", data);
        map.put("type", "1");
        Http.get().searchData(map, new HttpLibResult<List<SearchInfoBean>>() {
            @Override
            public void success(List<SearchInfoBean> searchInfoBeanList) {
                // Example: a reply for "be" that arrives after the user has typed "bei" fails this
                // check and is ignored, so only the latest query's hits are shown.
                if (!data.equals(et_search.getText().toString().trim())) return;
                // A null or empty result hides the list instead of showing it empty, and the
                // adapter keeps its previous data while hidden.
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
