/*
 * Shows a search page in one of two modes, taken from the integer id in the arguments, which picks
 * the titles, whether the bottom search bar shows and which server list is requested. initView
 * binds the views; initData sets the titles, wires a four-column grid of hot places and a vertical
 * city list, then calls getHotData, whose two callbacks fill those lists. Every tap on an item or
 * on the bottom bar first checks UserManager.userInfo.isVip and sends other users to
 * PayManager.goPay. For VIP users, mode 0 opens StreetNearbyActivity with lat and lon, and mode 1
 * opens AttractionsActivity with a SearchInfoBean and a LatLng.
 */
package com.sj.aksj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.sj.aksj.R;
import com.sj.aksj.adapter.HotLabelAdapter;
import com.sj.aksj.adapter.SearchJJListAdapter;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.IndexSearchBean;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.bean.http.SearchJJList;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.activity.AttractionsActivity;
import com.sj.aksj.ui.activity.SearchActivity;
import com.sj.aksj.ui.activity.StreetNearbyActivity;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchFragmentLeft extends BaseFragment {

    NestedScrollView scrollView;

    SearchView searchView;
    private TextView title_text_1;

    private TextView title_text_2;

    RecyclerView domesticHotRv;

    RecyclerView cityRv;

    LinearLayout infoLl;

    /**
     * The grid adapter is built on this same list, so the cityhot callback must change it in place
     * with clear and add, never by assigning a new list.
     */
    private List<ByScenicListBean.HotlistBean> domesticHotList = new ArrayList<>();
    HotLabelAdapter hotLabelAdapter;
    private SearchJJListAdapter searchJJListAdapter;
    private LinearLayout bottom_search_layout;


    private int id; // 0国内  1全球


    /** For the system, which recreates the fragment with the arguments that keep its id. */
    public SearchFragmentLeft() {
    }

    /**
     * Puts id into the arguments as well as the field, so initView can read it back after the
     * system recreates the fragment through the no-argument constructor.
     */
    public SearchFragmentLeft(int id) {
        this.id=id;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // Overwrites the field from the arguments, which the id constructor sets and the system
        // restores on recreation.
        id = getArguments().getInt("id");
        scrollView = findViewById(R.id.scrollView);
        bottom_search_layout = findViewById(R.id.bottom_search_layout);
        searchView = findViewById(R.id.search_view);
        title_text_1 = findViewById(R.id.title_text_1);
        title_text_2 = findViewById(R.id.title_text_2);
        domesticHotRv = findViewById(R.id.domestic_hot_rv);
        cityRv = findViewById(R.id.city_rv);
        infoLl = findViewById(R.id.info_ll);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_left;
    }

    @Override
    protected void initData() {
        // Mode 0 shows the bottom search bar; any other id hides it with GONE so it takes no space
        // in the layout.
        if (id == 0){
            title_text_1.setText("国内热门地区街景");
            title_text_2.setText("老家实时街景");
            bottom_search_layout.setVisibility(View.VISIBLE);
        }else {
            title_text_1.setText("热门国家地区街景");
            title_text_2.setText("全球街景");
            bottom_search_layout.setVisibility(View.GONE);
        }


        domesticHotRv.setLayoutManager(new GridLayoutManager(getContext(),4));
        hotLabelAdapter = new HotLabelAdapter(getContext(),domesticHotList);
        domesticHotRv.setAdapter(hotLabelAdapter);
        // Nested scrolling is off so the outer NestedScrollView scrolls both lists together as one
        // page.
        domesticHotRv.setNestedScrollingEnabled(false);
        hotLabelAdapter.setOnItemClickListener(new HotLabelAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                if (id==0){
                    // position indexes domesticHotList directly, the same list the adapter
                    // renders, so the two stay in step only while that list is changed in place.
                    if (UserManager.userInfo.isVip){
                        //国内
                        Double lat = Double.valueOf(domesticHotList.get(position).getLat());
                        // Lat and lon are held as strings; Double.valueOf throws
                        // NumberFormatException if either is not a number.
                        Double lon = Double.valueOf(domesticHotList.get(position).getLon());
                        Bundle mBundle = new Bundle();
                        mBundle.putDouble("lat", lat);
                        mBundle.putDouble("lon", lon);
                        Intent intent = new Intent(getContext(), StreetNearbyActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }else {
                        PayManager.goPay(getContext());
                    }

                }else {
                    if (UserManager.userInfo.isVip){
                        //全球
                        SearchInfoBean searchInfo = new SearchInfoBean();
                        searchInfo.setUrl(domesticHotList.get(position).getUrl()); // 对应的URL
                        searchInfo.setName(domesticHotList.get(position).getCity_name());
                        //城市的名字
                        Double cityLat = Double.valueOf(domesticHotList.get(position).getLat());
                        Double cityLng = Double.valueOf(domesticHotList.get(position).getLon());
                        searchInfo.setName(domesticHotList.get(position).getCity_name());
                        searchInfo.setUrl("境外街景");
                        // In mode 1, AttractionsActivity gets the city name in the SearchInfoBean
                        // and the city's coordinates as a LatLng extra.
                        startActivity(new Intent(getContext(), AttractionsActivity.class)
                                .putExtra("search_info", searchInfo)
                                .putExtra("latLng", new LatLng(cityLat, cityLng))
                                .putExtra("jump_id", "全球景点"));
                    }else {

                        PayManager.goPay(getContext());

                    }


                }
            }
        });

        searchJJListAdapter = new SearchJJListAdapter();
        cityRv.setLayoutManager(new LinearLayoutManager(getContext()));
        cityRv.setAdapter(searchJJListAdapter);
        cityRv.setNestedScrollingEnabled(false);
        cityRv.setFocusable(false);
        searchJJListAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {

            if (UserManager.userInfo.isVip){
                // The item is read from the adapter's own data, which getSearchJJList fills in
                // getHotData, and is cast to SearchJJList.
                SearchJJList searchJJList = (SearchJJList) baseQuickAdapter.getData().get(position);
                SearchInfoBean searchInfo = new SearchInfoBean();

                if (id==0){
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat",Double.parseDouble(searchJJList.getLat()) );
                    bundle.putDouble("lon",Double.parseDouble(searchJJList.getLng()) );
                    Intent intent = new Intent(getActivity(), StreetNearbyActivity.class);
                    // Only this path adds the type extra for StreetNearbyActivity; a tap in the
                    // hot grid sends lat and lon alone.
                    intent.putExtra("type","查看街景");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    searchInfo.setName(searchJJList.getName());
                    searchInfo.setUrl("境外街景");
                    startActivity(new Intent(getContext(), AttractionsActivity.class)
                            .putExtra("search_info", searchInfo)
                            .putExtra("latLng", new LatLng(Double.parseDouble(searchJJList.getLat()), Double.parseDouble(searchJJList.getLng())))
                            .putExtra("jump_id", "全球景点"));
                }

            }else {
                PayManager.goPay(getContext());
            }


        });


        // Both requests are made after the adapters exist, because their callbacks write straight
        // into them.
        getHotData();


        // 创建ScaleAnimation对象，设置初始和结束的缩放比例，中心点
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f, // X轴缩放比例从100%到80%
                1.0f, 0.8f, // Y轴缩放比例从100%到80%
                Animation.RELATIVE_TO_SELF, 0.5f, // 缩放中心点X轴的相对位置
                Animation.RELATIVE_TO_SELF, 0.5f  // 缩放中心点Y轴的相对位置
        );
// 设置动画持续时间
        scaleAnimation.setDuration(1200);
// 设置动画重复次数为无限循环
        scaleAnimation.setRepeatCount(Animation.INFINITE);
// 设置动画重复模式为reverse（逆向播放）
        scaleAnimation.setRepeatMode(Animation.REVERSE);
// 设置动画的插值器，这里使用AccelerateDecelerateInterpolator
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
// 开始播放动画
        bottom_search_layout.startAnimation(scaleAnimation);
    }
    @Override
    protected void setListener() {
        // Any scroll while the view is below its top hides the soft keyboard if the host
        // SearchActivity shows it; the casts assume the host is always SearchActivity.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(scrollY>0&&getActivity()!=null&&getContext()!=null){
                if(getActivity()!=null && ((SearchActivity)getActivity()).isSHowKeyboard()){
                    ((SearchActivity)getActivity()).hideInput(getContext(),((SearchActivity)getActivity()).etSearch);
                }
            }
        });

        // A VIP tap asks the host SearchActivity to open its search input; getActivity is checked
        // first because the fragment may be detached.
        bottom_search_layout.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {

            if (UserManager.userInfo.isVip){
                if(getActivity()!=null){
                    ((SearchActivity)getActivity()).searchInput();
                }
            }else {
                PayManager.goPay(getContext());
            }

        }));
    }


    private void getHotData() {

        // id +1 + "" is evaluated left to right, so mode 0 sends "1" and mode 1 sends "2"; cityhot
        // below uses the same value.
        Http.get().getSearchJJList(id +1 + "", new HttpLibResult<List<SearchJJList>>() {
            @Override
            public void success(List<SearchJJList> searchResultBean) {
                // The response replaces the city list's data, so a repeated response does not pile
                // onto the old items.
                searchJJListAdapter.setNewData(searchResultBean);
            }

            @Override
            public void over() {

            }
        });

        Http.get().cityhot(id+1+"", new HttpLibResult<IndexSearchBean>() {
            @Override
            public void success(IndexSearchBean searchResultBean) {


                // Clearing first makes each response replace the grid's contents rather than add
                // to them.
                domesticHotList.clear();
                for (IndexSearchBean.CityListBean cityListBean : searchResultBean.getCity_list()) {
                    // Each entry is rebuilt as a HotlistBean, the type HotLabelAdapter was built
                    // with.
                    ByScenicListBean.HotlistBean hotlistBean = new ByScenicListBean.HotlistBean();
                    hotlistBean.setCity_name(cityListBean.getTitle());
                    // These entries have no scenic id, so an empty string is stored, and the
                    // server's lng goes into the lon field that the tap handler reads.
                    hotlistBean.setScenic_id("");
                    hotlistBean.setLat(cityListBean.getLat());
                    hotlistBean.setLon(cityListBean.getLng());
                    hotlistBean.setUrl(cityListBean.getUrl());
                    domesticHotList.add(hotlistBean);
                }
                hotLabelAdapter.notifyDataSetChanged();


            }

            @Override
            public void over() {

            }
        });
    }

}
