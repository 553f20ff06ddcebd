/*
 * Lists a region's popular scenic spots in a two-column grid with pull-to-refresh and paging. The
 * type extra chooses the start: 0 loads spots for the incoming region right away and hides the
 * city strip; 1 shows a horizontal city strip, fetches it with getHeadData, checks the first city
 * and loads its spots. Tapping a city changes regionId and reloads. getData shares pageNo,
 * regionId and searchInfoBeans with the refresh and load-more listeners. The back button goes
 * through SingleClickAspect and PopularDestinationBackClickClosure before finishing.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sj.aksj.R;
import com.sj.aksj.adapter.CityForeignAdapter;
import com.sj.aksj.adapter.PopularDestinationAdapter;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.bean.http.CityListBean;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.utils.StatusBarUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PopularDestinationActivity extends BaseActivity {

    /**
     * Static description of onViewClicked, built once when the class loads and reused for every
     * back tap.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CityForeignAdapter cityForeignAdapter;
    private PopularDestinationAdapter popularDestinationAdapter;

    /**
     * regionId is the id every getData call uses and is replaced whenever a city is chosen; cityId
     * is only used to fetch the city strip.
     */
    private String regionId = "", cityId = "", cityName = "";
    /**
     * pageNo is the 1-based page last asked for; type comes from the intent, 0 for a direct region
     * and 1 for the city strip.
     */
    private int pageNo = 1, type = 0;
    private List<SearchInfoBean> searchInfoBeans = new ArrayList<>();
    private List<CityListBean> cityListBeans = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PopularDestinationActivity.java", PopularDestinationActivity.class);
        onViewClickedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.sj.aksj.ui.activity.PopularDestinationActivity", "", "", "", "void"), 165);
    }

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);

        return R.layout.activity_popular_destination;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        regionId = getIntent().getStringExtra("regionId");
        // cityId is read from the same regionId extra, so in type 1 the city strip is requested
        // for the incoming region id.
        cityId = getIntent().getStringExtra("regionId");
        cityName = getIntent().getStringExtra("city_name");
        type = getIntent().getIntExtra("type", 0);

        cityForeignAdapter = new CityForeignAdapter(this, cityListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cityRv.setLayoutManager(linearLayoutManager);
        cityRv.setAdapter(cityForeignAdapter);

        cityForeignAdapter.setOnItemClickListener(new CityForeignAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // Only the tapped city stays checked, so the strip highlights one entry.
                for (CityListBean cityListBean :
                        cityListBeans) {
                    cityListBean.setCheck(false);
                }
                cityListBeans.get(position).setCheck(true);
                cityForeignAdapter.notifyDataSetChanged();
                // The grid is reloaded for the chosen city, and later refresh and load-more use
                // this id too.
                regionId = cityListBeans.get(position).getCity_id();
                getData(regionId);
            }
        });


        mTvTitle.setText(cityName + "热门景点");

        if (TextUtils.isEmpty(regionId)) {
            // With no region id the spots come in the intent instead; this assignment comes before
            // the adapter below is constructed with searchInfoBeans, so the adapter gets this
            // list.
            searchInfoBeans = getIntent().getParcelableArrayListExtra("SEARCH_INFO_DATA");
        }

        popularDestinationAdapter = new PopularDestinationAdapter(this, searchInfoBeans);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(popularDestinationAdapter);
        popularDestinationAdapter.setOnItemClickListener(new PopularDestinationAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Intent intent = new Intent(PopularDestinationActivity.this, AttractionsActivity.class);
                intent.putExtra("search_info", searchInfoBeans.get(position));
                intent.putExtra("jump_id", "手绘景点");
                startActivity(intent);
            }
        });

        // For type 0 with an empty region id, getData returns at once, so the grid shows only the
        // spots passed in the intent.
        if (type == 0) {
            getData(regionId);
            cityRv.setVisibility(View.GONE);
        } else if (type == 1) {
            cityRv.setVisibility(View.VISIBLE);
            getHeadData(cityId);
        }

        refreshView();
    }

    private void refreshView() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh goes back to the first page, which makes getData replace the
                // list rather than append.
                pageNo = 1;
                getData(regionId);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo advances before the request; getData's callback steps it back when the
                // page is empty or the request fails.
                pageNo += 1;
                getData(regionId);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    static final void onViewClickedBody(PopularDestinationActivity activity, JoinPoint joinPoint) {
        activity.finish();
    }

    // 点击经 SingleClickAspect 处理，防止重复点击
    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedPart, this, this);
            SingleClickAspect.aspectOf().aroundJoinPoint(new PopularDestinationBackClickClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Loads page pageNo for the given region. An empty id loads nothing and only finishes the
     * refresh indicators.
     */
    private void getData(String id) {
        // Both indicators are stopped so a pull on a screen without a region does not spin
        // forever.
        if (TextUtils.isEmpty(id)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("regionId", id);
        Http.get().getHotScenicList(params, new HttpLibResult<List<SearchInfoBean>>() {
            // Set only by success; each request gets its own callback object, so the flag belongs
            // to that request alone.
            private boolean loaded;

            @Override
            public void success(List<SearchInfoBean> result) {
                loaded = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                KLog.d("dev_user", result);

                if (result == null) return;

                // Page 1 replaces the list; later pages append. An empty first page hides the grid
                // without clearing the old items.
                if (pageNo == 1) {
                    if (result.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        return;
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        searchInfoBeans.clear();
                        searchInfoBeans.addAll(result);
                        popularDestinationAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page means the end: the load-more footer shows no more data
                    // and pageNo returns to the last page that had items, so page 4 coming back
                    // empty leaves pageNo at 3.
                    if (result.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        pageNo -= 1;
                    } else {
                        searchInfoBeans.addAll(result);
                        popularDestinationAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void over() {
                // A failed request stops the indicators too, and its page is asked for again.
                if (!loaded) {
                    // The check against 1 keeps pageNo from dropping to 0; a failed load of page 4
                    // returns it to 3 so the next load-more asks for page 4 again.
                    if (pageNo > 1) pageNo -= 1;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getHeadData(String id) {

        if (TextUtils.isEmpty(id))
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("regionId", id);
        Http.get().getCityList(params, new HttpLibResult<List<CityListBean>>() {
            @Override
            public void success(List<CityListBean> cityListBeanList) {
                // An empty or null city list leaves the strip and grid as they are.
                if (cityListBeanList == null || cityListBeanList.isEmpty()) return;

                cityListBeans.clear();
                cityListBeans.addAll(cityListBeanList);
                // The first city is checked and its spots loaded, so type 1 starts with a
                // selection that matches the grid.
                cityListBeans.get(0).setCheck(true);
                cityForeignAdapter.notifyDataSetChanged();
                regionId = cityListBeanList.get(0).getCity_id();
                getData(regionId);
            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Passes any throwable out of onViewClicked unchanged, checked ones included, through an
     * unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
