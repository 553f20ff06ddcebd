/*
 * Lists street-view cities by country. initData calls getHotMarkData, which fills a flexbox of hot
 * cities and a horizontal row of country tabs, checks the first tab and asks getData for that
 * country's first page. Tapping a tab changes parent_id and reloads page 1; pull-to-refresh
 * reloads page 1 of the current parent_id; load-more appends the next page. These paths share
 * pageNumber and parent_id, and each list field is the list its adapter was built on, so it is
 * always changed in place. Taps on hot cities and on listed cities open CountryActivity with an
 * id, a title and an isVr flag.
 */
package com.sj.aksj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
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

public class WorldStreetViewFragment extends BaseFragment {
    RecyclerView hot_rcv;
    RecyclerView cityRv;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * The last page appended to the city list; getData always fetches page 1, and its callers
     * reset this to 1 first.
     */
    private int pageNumber = 1;
    /**
     * Id of the checked country tab, set by getHotMarkData and by tab taps and sent as parent_id
     * with every city request.
     */
    private String parent_id;
    private VRHotLabelAdapter hotLabelAdapter;
    private WordCityAdapter wordCityAdapter;
    private CityHeadAdapter cityHeadAdapter;

    private List<VRHotMark.ListBean> countryListBeans = new ArrayList<>();
    private List<VRHotMark.HotCityBean> domesticHotList = new ArrayList<>();
    private List<CountryCityListBean.ListBean> countryCityListBeans = new ArrayList<>();

    @Override
    protected void initView() {
        hot_rcv = findViewById(R.id.hot_rcv);
        cityRv = findViewById(R.id.city_rv);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        cityHeadAdapter = new CityHeadAdapter(getActivity(), countryListBeans);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(getActivity());
        cityLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityRv.setLayoutManager(cityLayoutManager);
        cityRv.setAdapter(cityHeadAdapter);
        cityHeadAdapter.setOnItemClickListener(new CityHeadAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // All checks are cleared before the tapped tab is set, so exactly one tab is
                // marked.
                for (VRHotMark.ListBean listBean : countryListBeans) {
                    listBean.setCheck(false);
                }
                countryListBeans.get(position).setCheck(true);
                cityHeadAdapter.notifyDataSetChanged();
                // The page goes back to 1 because getData replaces the list with the new country's
                // first page.
                pageNumber=1;
                parent_id = countryListBeans.get(position).getId();
                getData(parent_id);
            }
        });
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//是否换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//设置子项在交叉轴上如何对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置子项在主轴上如何对齐
        hot_rcv.setLayoutManager(flexboxLayoutManager);

        hotLabelAdapter = new VRHotLabelAdapter(getContext(), domesticHotList);
        hot_rcv.setAdapter(hotLabelAdapter);
        hot_rcv.setNestedScrollingEnabled(false);
        hotLabelAdapter.setOnItemClickListener(new VRHotLabelAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(getActivity(), CountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city_id",domesticHotList.get(position).getId());
                bundle.putString("country",domesticHotList.get(position).getTitle());
                // isVr is true for hot-city taps and false for taps on the paged city list below.
                bundle.putBoolean("isVr",true);
                intent.putExtras(bundle);
                startActivity(intent);
                TDEvent.get().type(TDEventType.type6).addKey("keyword","null").create();

            }
        });
        wordCityAdapter = new WordCityAdapter(getActivity(), countryCityListBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(wordCityAdapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        wordCityAdapter.setOnItemClickListener(new WordCityAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(getActivity(), CountryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("city_id",countryCityListBeans.get(position).getId());
                bundle.putString("country",countryCityListBeans.get(position).getTitle());
                bundle.putBoolean("isVr",false);
                intent.putExtras(bundle);
                startActivity(intent);
                TDEvent.get().type(TDEventType.type7).addKey("keyword","null").create();
            }
        });

        refreshView();
    }

    private void refreshView() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber=1;
                getData(parent_id);
            }
        });

        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is closed at once, and success closes it again.
                refreshLayout.finishLoadMore();
                // The page is advanced before the request and rolled back if the request fails.
                pageNumber++;
                // The map keeps the parent_id that this request was sent with, which success later
                // compares against the field.
                Map map = new HashMap<>();
                map.put("parent_id", parent_id);
                map.put("page", pageNumber + "");
                map.put("limit", "5");
                Http.get().getCitylist(map, new HttpLibResult<CountryCityListBean>() {
                    // Records whether success ran for this request, so that over can tell a
                    // request that failed from one that succeeded.
                    private boolean loaded;

                    @Override
                    public void success(CountryCityListBean countrylistBean) {
                        loaded = true;

                        //数据列表长度为0时，显示没有更多数据
                        if (countrylistBean.getList().size() == 0) {
                            // An empty page marks the end so the footer stops offering load-more;
                            // getData clears this mark with setNoMoreData(false).
                            refreshLayout.finishLoadMoreWithNoMoreData();//不再加载更多
                        }
                        refreshLayout.finishLoadMore();
                        // A late page of a country no longer selected is dropped.
                        if (!Objects.equals(map.get("parent_id"), parent_id)) return;
                        countryCityListBeans.addAll(countrylistBean.getList());
                        wordCityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void over() {
                        // Example: a load-more from page 2 moves to page 3; if success never runs,
                        // over sets the page back to 2, so the next load-more asks for page 3
                        // again. The pageNumber > 1 guard keeps it from going below 1.
                        if (!loaded && pageNumber > 1) pageNumber--;
                    }
                });

            }
        });
    }


    private void getHotMarkData() {
        Http.get().getcountrylist("2", new HttpLibResult<VRHotMark>() {
            @Override
            public void success(VRHotMark vrHotMark) {
                domesticHotList.clear();
                domesticHotList.addAll(vrHotMark.getHot_city());
                hotLabelAdapter.notifyDataSetChanged();

                countryListBeans.clear();
                countryListBeans.addAll(vrHotMark.getList());

                // The first country becomes the checked tab, and its id becomes the parent_id for
                // the first city list.
                countryListBeans.get(0).setCheck(true);
                cityHeadAdapter.notifyDataSetChanged();
                KLog.d("devtag",countryListBeans.size());

                parent_id = vrHotMark.getList().get(0).getId();
                getData(parent_id);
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
    protected void initData() {
        getHotMarkData();
    }

    @Override
    protected void setListener() {

    }


    private void getData(String parent_id) {
        // Closes any open refresh or load-more indicator and clears the no-more-data mark, since a
        // new country or a refresh may have more pages.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        Map<String, Object> map = new HashMap<>();
        map.put("parent_id", parent_id);
        // Always page 1 with a limit of 5; load-more continues from pageNumber, which the callers
        // reset to 1.
        map.put("page", 1 + "");
        map.put("limit", "5");
        Http.get().getCitylist(map, new HttpLibResult<CountryCityListBean>() {
            @Override
            public void success(CountryCityListBean countrylistBean) {
                // Clearing before adding replaces the previous country's cities instead of
                // appending to them.
                countryCityListBeans.clear();
                countryCityListBeans.addAll(countrylistBean.getList());
                wordCityAdapter.notifyDataSetChanged();
            }

            @Override
            public void over() {
            }
        });
    }
}
