/*
 * A simpler area page that shows only the hot-city grid, for domestic (0) or foreign (1)
 * destinations, and opens PopularDestinationActivity when a city is tapped. getInstance puts type
 * in the arguments, and initView reads it back, builds a four-column grid and asks for page 1. The
 * response replaces the adapter's data with its hot list. An analytics event fires for the foreign
 * page when it resumes or when a pager marks it visible.
 */
package com.sj.aksj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.adapter.HotCityAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.ui.activity.PopularDestinationActivity;
import com.sj.aksj.utils.TDEventType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaFragment_v12 extends BaseFragment {

    private RecyclerView hot_list;
    private RecyclerView city_list;
    private HotCityAdapter hotCityAdapter;

    /**
     * Held both here and in the arguments; initView overwrites the field from the arguments, so a
     * fragment the system recreates keeps its type.
     */
    private int type = 0;//0国内 1国外

    public static AreaFragment_v12 getInstance(int type) {
        AreaFragment_v12 areaFragment = new AreaFragment_v12();
        areaFragment.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The type goes into the arguments as well, because those are saved with the fragment and
        // the field is not.
        areaFragment.setArguments(bundle);
        return areaFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the page in front, so this is when the user comes to the page.
        if (type == 1) {
            TDEvent.get().type(TDEventType.type5).addKey("keyword", "null").create();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_area_v12;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // Needs the arguments bundle that only getInstance sets, so the fragment must be made
        // through getInstance.
        type = getArguments().getInt("type");
        hot_list = findViewById(R.id.hot_list);
        city_list = findViewById(R.id.city_list);

        // Four cities per row.
        hot_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        hotCityAdapter = new HotCityAdapter();
        hot_list.setAdapter(hotCityAdapter);
        getHotData();
        refreshView();
    }

    @Override
    protected void setListener() {
        // hotCityAdapter is created in initView, so this must run after it. The item comes from
        // the adapter's own data, so the position always matches the list from the last
        // setNewData.
        hotCityAdapter.setOnItemClickListener((adapter, view, position) -> {
            ByScenicListBean.HotlistBean item = (ByScenicListBean.HotlistBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("regionId", item.getScenic_id());
            bundle.putString("city_name", item.getCity_name());
            bundle.putInt("type", type);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(getContext(), PopularDestinationActivity.class);
            startActivity(intent);
        });

    }

    private void refreshView() {

    }

    /**
     * Nothing in this class changes pageNo, so every request asks for page 1.
     */
    private int pageNo = 1;

    private void getHotData() {
        Map<String, Object> info = new HashMap<>();
        info.put("page", pageNo);
        // The same mapping as AreaFragent: local 0 is sent as 1 and 1 as 2.
        info.put("type", type + 1);
        Http.get().byScenicList(info, new HttpLibResult<ByScenicListBean>() {
            @Override
            public void over() {

            }

            @Override
            public void success(ByScenicListBean bean) {

                // Each response replaces the grid's contents instead of adding to them.
                hotCityAdapter.setNewData(bean.getHotlist());
            }
        });
    }


    private void getSearchData(String key) {
        Map<String, Object> info = new HashMap<>();
        info.put("parameter", key);
        Http.get().searchData(info, new HttpLibResult<List<SearchInfoBean>>() {
            @Override
            public void over() {

            }

            @Override
            public void success(List<SearchInfoBean> bean) {
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires the same analytics event as AreaFragent, and only for the foreign tab, in a pager
        // that sets the hint; the pager of AttractionsFragment resumes the page instead.
        if (isVisibleToUser) {
            if (type == 1) {
                TDEvent.get().type(TDEventType.type5).addKey("keyword", "null").create();
            }
        }
    }


}
