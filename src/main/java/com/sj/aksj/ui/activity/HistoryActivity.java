/*
 * Shows a satellite map centered on the device's location, with a horizontal strip of year cards
 * beneath it. initData builds the strip from getTime and configures the location client. The
 * client is started right away when location permission is already held; otherwise permission is
 * requested and the client starts in onRequestPermissionsResult. MyLocationListener stores each
 * fix in latitude and longitude, and the submit button later recenters the map on that fix.
 * setListener snaps the strip to a card boundary after each user-driven scroll, using the shared
 * singleWidth that the adapter also applies to every card.
 */
package com.sj.aksj.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.utils.StatusBarUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private RecyclerView list;
    private TextView submit;


    private Adapter adapter;
    /**
     * Computed once, when the class is initialized: the screen width minus 30 dp, split in three,
     * so three cards fill the strip. For a 1080 px screen at density 3, (1080 - 90) / 3 = 330 px.
     * The adapter and the snap logic both read this value, so they agree on card width.
     */
    private static int singleWidth = (Super.getWidth() - Super.dp2px(30f)) / 3;


    /**
     * Last received fix in bd09ll coordinates, written by MyLocationListener and read by the
     * submit button.
     */
    private double latitude;
    private double longitude;

    @Override
    protected int getLayout() {
        setBarColor(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        mMapView = findViewById(R.id.bmapView);
        submit = findViewById(R.id.submit);
        list = findViewById(R.id.list);

    }

    @Override
    protected void initData() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//卫星图

        adapter = new Adapter();
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // getTime yields 54 cards: a blank card, the years 1970 to 2021, and another blank card.
        adapter.setNewData(getTime());


        // The location layer must be enabled for the setMyLocationData calls in the listener to
        // draw the location marker.
        mBaiduMap.setMyLocationEnabled(true);

        //定位初始化
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps

        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a new fix every 1000 ms, so the listener keeps firing for as long as the client
        // runs.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);//获取详细信息
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setIsNeedLocationPoiList(true);
        //设置locationClientOption
        mLocationClient.setLocOption(option);

        //注册LocationListener监听器
        mLocationClient.registerLocationListener(myLocationListener);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The client is started on this branch only when both permissions are already granted.
        if (permissionList.size() == 0) {
            //有权限
            if (mLocationClient != null) {
                mLocationClient.start();
            }
        } else {
            //没有权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 there is nothing to request, so the client is not started on that
                // branch. onRequestPermissionsResult starts it once the user grants.
                requestPermissions(permissionList.toArray(new String[0]), 2);
            }
        }




        // Scrolls far past the end; RecyclerView stops at the last item, so the strip opens on the
        // latest years. This scroll also adds to x in the scroll listener, but isTouching stays
        // false, so no snap runs.
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.scrollBy(99999,0);
            }
        },200);

    }

    /**
     * Each year card also shows today's month and day. The blank cards at both ends pad the strip,
     * so the first and last years can scroll away from the edges.
     */
    public ArrayList<Model> getTime() {
        String today = new SimpleDateFormat("MM月dd日").format(
                new Date(System.currentTimeMillis()));

        ArrayList<Model> list = new ArrayList<>();
        list.add(new Model("", ""));
        for (int i = 1970; i <= 2021; i++) {
            list.add(new Model(i + "年", today));
        }
        list.add(new Model("", ""));
        return list;
    }


    @Override
    protected void setListener() {
        findViewById(R.id.return_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            finish();
        }));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Total horizontal offset, summed from every dx since the listener was added,
            // including the programmatic scroll in initData.
            private int x;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A snap runs only when a touch started the scroll. Resetting isTouching keeps the
                // snap's own smooth scroll from snapping again when it goes idle. With singleWidth
                // 330 and x 1000, the remainder 10 is under 165, so the strip scrolls back 10 to
                // 990. With x 1300, the remainder 310 is over 165, so it scrolls forward 20 to
                // 1320.
                if (RecyclerView.SCROLL_STATE_IDLE == newState && isTouching) {
                    if (x % singleWidth > singleWidth / 2) {
                        recyclerView.smoothScrollBy(singleWidth - x % singleWidth, 0);
                    } else {
                        recyclerView.smoothScrollBy(-(x % singleWidth), 0);
                    }
                    isTouching = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                x += dx;
            }
        });

        // Returning false leaves the event to RecyclerView, so dragging still works; the listener
        // only records that a user gesture is under way.
        list.setOnTouchListener((v, event) -> {
            isTouching = true;
            return false;
        });

        submit.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            // Jumps to zoom 13 first, then animates to the stored fix at zoom 14.5, the same
            // target used on the first fix.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13f));
            //1.创建LatLng对象，就是经纬度，其中包含一个纬度和一个经度
            LatLng latLng = new LatLng(latitude, longitude);
            //定义地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            //定义地图状态
            builder.target(latLng).zoom(14.5f);
            //改变地图状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }));
    }

    private LocationClient mLocationClient;
    /**
     * Created with the activity, before initData registers it with the client.
     */
    MyLocationListener myLocationListener = new MyLocationListener();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 matches the code passed in initData. Only the first result is checked.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen's location client stops with it.
        mLocationClient.stop();
    }

    private static class Model {
        private String year, day;

        public Model(String year, String day) {
            this.year = year;
            this.day = day;
        }
    }

    private static class Adapter extends BaseQuickAdapter<Model, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_lishi);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Model item) {
            // Forcing the width here keeps each card exactly singleWidth wide, which the snap
            // arithmetic depends on.
            helper.itemView.getLayoutParams().width = singleWidth;
            TextView year = helper.getView(R.id.year);
            TextView day = helper.getView(R.id.day);
            year.setText(item.year);
            day.setText(item.day);
        }
    }

    private boolean isTouching = false;
    /**
     * Cleared by the first fix, so only that fix moves the camera; later fixes move just the
     * location marker.
     */
    private boolean isFirstLoc = true; //是否首次定位

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                location.getLocType();
            }
            if (location != null && mMapView != null) {
                //定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                //第一次定位
                if (isFirstLoc) {
                    isFirstLoc = false;
                    //1.创建LatLng对象，就是经纬度，其中包含一个纬度和一个经度
                    LatLng latLng = new LatLng(latitude, longitude);
                    //定义地图状态
                    MapStatus.Builder builder = new MapStatus.Builder();
                    //定义地图状态
                    builder.target(latLng).zoom(14.5f);
                    //改变地图状态， 第一次跳到此位置那么我的位置也随着这个位置经纬度发生改变
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }

    }

}
