/*
 * Shows a VR panorama screen with a horizontal row of countries, a wrapped set of hot-city labels
 * and a paged list of cities for the selected country. initData starts getHotMarkData, which fills
 * the labels and the countries, checks the first country and stores its id in parent_id before
 * getData loads that country's first page. Selecting a country, pulling to refresh and loading
 * more all depend on the shared parent_id and pageNumber. The three lists are changed only in
 * place and never reassigned, and each change is followed by a notify on that list's adapter.
 * Tapping a hot label or a city opens CountryActivity with that entry's id and title.
 */
package com.sj.aksj.ui.fragment.vr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sj.aksj.R;
import com.sj.aksj.adapter.CityHeadAdapter;
import com.sj.aksj.adapter.VRHotLabelAdapter;
import com.sj.aksj.adapter.WordCityAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.CountryCityListBean;
import com.sj.aksj.bean.http.VRHotMark;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.ui.activity.CountryActivity;
import com.sj.aksj.utils.TDEventType;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VrFragment extends BaseFragment {

    RecyclerView hot_rcv;
    private NestedScrollView scrollView;
    TextView titleTv;
    RecyclerView cityRv;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    private int pageNumber = 1;
    private CityHeadAdapter cityHeadAdapter;
    private VRHotLabelAdapter hotLabelAdapter;
    /**
     * Id of the selected country, used as the filter for every city request; it stays null until
     * getHotMarkData succeeds.
     */
    private String parent_id;
    private WordCityAdapter wordCityAdapter;
    /**
     * Countries shown in the header row; the checked entry marks the current selection.
     */
    private List<VRHotMark.ListBean> countryListBeans = new ArrayList<VRHotMark.ListBean>();
    private List<VRHotMark.HotCityBean> domesticHotList = new ArrayList<VRHotMark.HotCityBean>();
    /**
     * Cities of the selected country: getData replaces them and load-more appends to them.
     */
    private List<CountryCityListBean.ListBean> countryCityListBeans = new ArrayList<CountryCityListBean.ListBean>();

    @Override
    protected void initView() {
        hot_rcv = findViewById(R.id.hot_rcv);
        scrollView = findViewById(R.id.scrollView);
        titleTv = findViewById(R.id.title_tv);
        cityRv = findViewById(R.id.city_rv);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        titleTv.setText("VR全景");
        cityHeadAdapter = new CityHeadAdapter(getActivity(), countryListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityRv.setLayoutManager(linearLayoutManager);
        cityRv.setAdapter(cityHeadAdapter);
        cityHeadAdapter.setOnItemClickListener(new CityHeadAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // Every country is unchecked first, so only the tapped one ends up checked.
                for (VRHotMark.ListBean item : countryListBeans) {
                    item.setCheck(false);
                }
                // Scrolls back to the top so the new country's list starts in view.
                scrollView.scrollTo(0, 0);
                countryListBeans.get(position).setCheck(true);
                cityHeadAdapter.notifyDataSetChanged();
                parent_id = countryListBeans.get(position).getId();
                // Paging restarts for the new country; getData requests page 1 and replaces the
                // city list.
                pageNumber = 1;
                getData(parent_id);
            }
        });

        // Hot labels run left to right and wrap onto new lines from the left edge, with the items
        // in each line stretched to the line's height.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        hot_rcv.setLayoutManager(manager);
        hotLabelAdapter = new VRHotLabelAdapter(getContext(), domesticHotList);
        hot_rcv.setAdapter(hotLabelAdapter);
        hot_rcv.setNestedScrollingEnabled(false);
        hotLabelAdapter.setOnItemClickListener(new VRHotLabelAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(getActivity(), CountryActivity.class);
                Bundle bundle = new Bundle();
                // The label's id and title are passed with isVr set true; the city list below does
                // the same with its own entries.
                bundle.putString("city_id", domesticHotList.get(position).getId());
                bundle.putString("country", domesticHotList.get(position).getTitle());
                bundle.putBoolean("isVr", true);
                intent.putExtras(bundle);
                startActivity(intent);
                TDEvent.get().type(TDEventType.type6).addKey("keyword","null").create();
            }
        });

        wordCityAdapter = new WordCityAdapter(getActivity(), countryCityListBeans);
        mRecyclerView.setLayoutManager(new
                LinearLayoutManager(getContext()));
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(wordCityAdapter);
        wordCityAdapter.setOnItemClickListener(new WordCityAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(getActivity(), CountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city_id", countryCityListBeans.get(position).getId());
                bundle.putString("country", countryCityListBeans.get(position).getTitle());
                bundle.putBoolean("isVr", true);
                intent.putExtras(bundle);
                startActivity(intent);
                TDEvent.get().type(TDEventType.type6).addKey("keyword","null").create();
            }
        });
        refreshView();
    }

    private void refreshView() {
        // Load-more is switched on here; getData clears the no-more-data state that an empty page
        // sets.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page 1 of the country currently held in parent_id.
                pageNumber = 1;
                getData(parent_id);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more builds its own request from the shared pageNumber, with the same limit
                // of 5 as getData so the pages line up.
                pageNumber += 1;
                Map<String, Object> map = new HashMap<String, Object>();
                // Example: with pageNumber at 1 after getData, the first load-more asks for page 2
                // with a limit of 5.
                map.put("parent_id", parent_id);
                map.put("page", pageNumber + "");
                map.put("limit", "5");
                Http.get().getCitylist(map, new HttpLibResult<CountryCityListBean>() {
                    private boolean loaded;

                    @Override
                    public void success(CountryCityListBean countryCityListBean) {
                        loaded = true;
                        // An empty page closes load-more with the no-more-data state, and since
                        // loaded is true, pageNumber stays on that empty page.
                        if (countryCityListBean.getList().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The loading footer is stopped for every delivered page, stale or not,
                        // before the staleness check can return.
                        refreshLayout.finishLoadMore();
                        // A late page of a country no longer selected is dropped.
                        if (!Objects.equals(map.get("parent_id"), parent_id)) return;
                        countryCityListBeans.addAll(countryCityListBean.getList());
                        wordCityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void over() {
                        // A page that failed is asked for again by the next load-more.
                        if (!loaded) {
                            // The guard keeps pageNumber at least 1. For example, if a refresh
                            // reset it to 1 while this request was in flight, a failure leaves it
                            // at 1.
                            if (pageNumber > 1) pageNumber -= 1;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    //获取热门城市和国家列表
    private void getHotMarkData() {
        Http.get().getcountrylist("1",
                new HttpLibResult<VRHotMark>() {
                    @Override
                    public void success(VRHotMark vrHotMark) {
                        // Hot labels are replaced completely on each call.
                        domesticHotList.clear();
                        domesticHotList.addAll(vrHotMark.getHot_city());
                        hotLabelAdapter.notifyDataSetChanged();

                        countryListBeans.clear();
                        countryListBeans.addAll(vrHotMark.getList());
                        // This needs a non-empty country list. An empty list throws
                        // IndexOutOfBoundsException here.
                        countryListBeans.get(0).setCheck(true);
                        cityHeadAdapter.notifyDataSetChanged();
                        KLog.d("devuser",countryListBeans.size());

                        // The same first country supplies parent_id, so the first city page
                        // matches the checked header item.
                        parent_id = vrHotMark.getList().get(0).getId();

                        getData(parent_id);
                    }

                    @Override
                    public void over() {

                    }
                });
    }

    @Override
    protected void initData() {
        getHotMarkData();
    }


    private void getData(String parent_id) {
        // The refresh indicator is stopped as soon as the request is sent, not when it returns.
        // The no-more-data state from an earlier country or page is cleared so that load-more
        // works again.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parent_id", parent_id);
        // The page is always 1, whatever pageNumber holds; the country click and refresh set
        // pageNumber to 1 first, so their next load-more asks for page 2.
        map.put("page", "1");
        map.put("limit", "5");
        Http.get().getCitylist(map, new HttpLibResult<CountryCityListBean>() {
            @Override
            public void success(CountryCityListBean countryCityListBean) {
                // The list is replaced only on success; after a failure the cities shown before
                // stay in place.
                countryCityListBeans.clear();
                countryCityListBeans.addAll(countryCityListBean.getList());

                wordCityAdapter.notifyDataSetChanged();

            }

            @Override
            public void over() {
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_vr_copy;
    }

    @Override
    protected void setListener() {

    }
}
