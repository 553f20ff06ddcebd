/*
 * Shows a satellite Baidu map centred on the latitude and longitude passed in the launching
 * intent, and limits how far non-VIP users may zoom or pan. Map listeners watch every move:
 * leaving the latitude/longitude box while zoomed in, or finishing a move at zoom 16.5 or more,
 * pulls the map back and offers payment. Clicks go through SingleClickAspect: onClick and
 * onViewClicked build a JoinPoint and a closure, and the aspect's around advice decides whether
 * the closure runs the static body method. The closure's state array must hold activity, view and
 * JoinPoint in that order.
 */
package com.sj.aksj.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.sj.aksj.R;
import com.sj.aksj.base.activity.BaseActivity;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.TDEvent;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.LocationChangeDialog;
import com.sj.aksj.ui.dialog.VipDialog;
import com.sj.aksj.utils.StatusBarUtil;
import com.sj.aksj.utils.TDEventType;
import com.socks.library.KLog;
import com.tendcloud.dot.DotOnclickListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registers itself as the click listener for the map buttons in setListener, so onClick handles
 * those while onViewClicked handles back and details.
 */
public class SearchDetailActivity extends BaseActivity implements View.OnClickListener {

    //单击防抖切面的连接点
    private static JoinPoint.StaticPart onViewClickedPart;
    private static JoinPoint.StaticPart onClickPart;

    int _talking_data_codeless_plugin_modified;

    /**
     * Read from the "lat" and "lon" intent extras and default to 0 when missing, so a bare intent
     * centres the map at 0,0; the details button reuses them as extras for the next screen.
     */
    private double mLatitude;
    private double mLongitude;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.show_details_iv)
    ImageView showDetailsIv;

    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;


    /**
     * Time in milliseconds when the out-of-bounds dialog was last scheduled; it limits that dialog
     * to one every 2000 ms.
     */
    private long outPayDialogShowTime = 0;

    /**
     * Bounding box in degrees used by isOutLocation: latitude between outBottom and outTop,
     * longitude between outLeft and outRight.
     */
    private double outTop = 47.617807;
    private double outBottom = 21.121007;
    private double outLeft = 80.155845;
    private double outRight = 131.226741;

    private VipDialog vipDialog;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block; each click later builds a fresh JoinPoint from these static
     * descriptors plus the clicked view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SearchDetailActivity.java", SearchDetailActivity.class);
        onViewClickedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.sj.aksj.ui.activity.SearchDetailActivity",
                        "android.view.View", "view", "", "void"), 251);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sj.aksj.ui.activity.SearchDetailActivity",
                        "android.view.View", "v", "", "void"), 301);
    }

    @Override
    protected int getLayout() {
        // Sets a transparent bar and dark status bar mode before handing back the layout id.
        setBarColor(Color.TRANSPARENT, false);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mTvTitle.setText("查看街景");
        mLatitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("lon", 0);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // Runs after the coordinates are read; the delayed animation in initMap reads mLatitude
        // and mLongitude when it fires.
        initMap();
    }

    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocationClient = new LocationClient(this);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a location update every 1000 ms; onDestroy stops this client.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setIsNeedLocationPoiList(true); //可选，是否需要周边POI信息

        //设置locationClientOption
        mLocationClient.setLocOption(option);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                KLog.d("chenshichun", "onMapStatusChangeStart");

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

                // Fires repeatedly while the map moves; for example, a non-VIP user dragging to
                // longitude 135 (past outRight 131.226741) at zoom 10 is animated back out to zoom
                // 6 at that same centre.
                if (isOutLocation(mapStatus.target.longitude, mapStatus.target.latitude)) {
                    //超出中国边界范围
                    if(mapStatus.zoom>8.3f && !UserManager.userInfo.isVip){
                        //非会员在较大层级下超出范围时缩小到6级
                        animationZoom(mapStatus,6f);
                        // Throttles the dialog: if one was scheduled at t=1000 ms, a move at
                        // t=2500 ms gives 1500, not over 2000, so no new dialog; the dialog is
                        // posted 200 ms later on the main looper.
                        if(System.currentTimeMillis()-outPayDialogShowTime>2000){
                            outPayDialogShowTime = System.currentTimeMillis();
                            new Handler(Looper.getMainLooper()).postDelayed(()->{
                                new LocationChangeDialog(SearchDetailActivity.this, callback -> {
                                    if ("submit".equals(callback)) PayManager.goPay(SearchDetailActivity.this);
                                }).show();
                            },200);

                        }
                    }

                }


            }

            /**
             * 手势操作地图，结束拖动地图时触发
             * @param mapStatus 地图状态改变后的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Swaps the details button image after each move: with no server images it takes
                // one of the first five feed_icons entries, since Math.random()*5 truncates to an
                // index from 0 to 4.
                if (UserManager.imageList.getList() == null || UserManager.imageList.getList().size() == 0) {
                    //随机数设置 展示详情按钮图片 五种图随机
                    TypedArray ar = getResources().obtainTypedArray(R.array.feed_icons);
                    int id = ar.getResourceId(((int) (Math.random() * 5)), 0);
                    ar.recycle();
                    Glide.with(SearchDetailActivity.this).load(id).into(showDetailsIv);
                } else {
                    // Picks a random index from 0 to size-1 in the image list, and falls back to
                    // show_icon_1 if loading fails.
                    Glide.with(SearchDetailActivity.this).load(UserManager.imageList.getList().get(((int) (Math.random() * UserManager.imageList.getList().size()))))
                            .error(R.drawable.show_icon_1)
                            .into(showDetailsIv);
                }

                MapStatus ms = mBaiduMap.getMapStatus();
                double zoom = ms.zoom;
                if(UserManager.userInfo.isVip){
                    //vip展示所有
                    gesturesEnabled(true);
                }else {
                    // Non-VIP limit: at zoom 16.5 or above, zoom gestures are switched off and the
                    // map snaps to 14.5, so 16.5 becomes 14.5; a later finish below 16.5 switches
                    // gestures back on.
                    if(zoom<16.5){
                        gesturesEnabled(true);
                    }else {
                        //非会员缩放层级达到16.5时回到14.5层级
                        gesturesEnabled(false);
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));
                        new LocationChangeDialog(SearchDetailActivity.this, callback -> {
                            if ("submit".equals(callback)) PayManager.goPay(SearchDetailActivity.this);
                        }).show();
                    }
                }
            }

        });

        // Handler() takes this thread's looper, the main one here; after 500 ms the map animates
        // to the intent coordinates at zoom 15.5.
        new Handler().postDelayed(()->{
            LatLng latLng = new LatLng(mLatitude, mLongitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(15.5f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        },500);

    }

    /**
     * True when either coordinate lies outside the box; the edges count as inside. Latitude 50,
     * for instance, is over outTop 47.617807, so the result is true.
     */
    private boolean isOutLocation(double longitude, double latitude) {
        if (longitude < outLeft || longitude > outRight || latitude < outBottom || latitude > outTop) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Keeps the current centre and animates only to the new zoom level.
     */
    private void animationZoom(MapStatus mapStatus, float zoom) {
        LatLng target = mapStatus.target;
        LatLng latLng = new LatLng(target.latitude, target.longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // The three map buttons go to onClick and the details layout goes to onViewClicked, each
        // wrapped by DotOnclickListener.
        findViewById(R.id.my_location_iv).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.zoom_up_iv).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.zoom_down_iv).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(R.id.show_details_iv_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onViewClicked));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in initView (run from super.onCreate) and again here. Both bind the same
        // fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        // The map view must get lifecycle calls: here it resumes before super, while onPause
        // pauses it after super.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops location updates and the location layer before destroying the map view; mMapView
        // is then null.
        super.onDestroy();
        //关闭定位
        mLocationClient.stop();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }


    /**
     * Packs activity, view and JoinPoint into the state array in the order the closure reads them,
     * then lets SingleClickAspect decide whether the body runs. Throwables come back out unchecked
     * through rethrow.
     */
    @OnClick({R.id.back_iv, R.id.show_details_iv})
    public void onViewClicked(View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new SearchDetailViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Holds the click logic; it is static and takes the activity explicitly. The
     * show_details_iv_layout case is reached through the listener setListener gives the caption.
     */
    static final void onViewClickedBody(SearchDetailActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.back_iv:
                activity.finish();
                break;
            case R.id.show_details_iv:
            case R.id.show_details_iv_layout:
                //进入全景查看页面
                if (UserManager.userInfo.isVip) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", activity.mLatitude);
                    bundle.putDouble("lon", activity.mLongitude);
                    Intent intent = new Intent(activity, StreetNearbyActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    PayManager.goPay(activity);
                }
                TDEvent.get().type(TDEventType.type2).addKey("keyword", "搜索结果").create();

                break;
            default:
        }
    }




    /**
     * Switches pinch, two-finger tap and double-tap zoom together; the zoom buttons are not
     * affected, so onClickBody checks the level itself.
     */
    private void gesturesEnabled(boolean enable){
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(enable);
        uiSettings.setTwoTouchClickZoomEnabled(enable);
        uiSettings.setDoubleClickZoomEnabled(enable);
    }

    /**
     * Same wrapping as onViewClicked, but with onClickPart and SearchDetailMapClickClosure, whose
     * run calls onClickBody.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new SearchDetailMapClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(SearchDetailActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.my_location_iv:
                KLog.d("chenshichun", "my_location_iv");
                // Moves back to the intent coordinates, not the device position, and leaves the
                // zoom unchanged.
                activity.getLocationByLL(activity.mLatitude, activity.mLongitude);
                break;
            case R.id.zoom_up_iv:
                MapStatus ms = activity.mBaiduMap.getMapStatus();
                double zoom = ms.zoom;
                KLog.d("chenshichun",activity.mMapView.getMapLevel()+"  "+zoom);
                //放大缩放
                if(!UserManager.userInfo.isVip){
                    // Non-VIP zoom in: below 16.5 it steps in, so 16.0 is still allowed; at 16.5
                    // or more it snaps to 14.5 and opens payment directly, with no dialog.
                    if(zoom<16.5){
                        activity.gesturesEnabled(true);
                        activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    }else {
                        //非会员缩放层级达到16.5时回到14.5层级
                        activity.gesturesEnabled(false);
                        activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.5f));

                        PayManager.goPay(activity);
                    }
                }else {
                    //会员不受限制
                    activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                }

                break;
            case R.id.zoom_down_iv:
                //缩小
                MapStatus ms1 = activity.mBaiduMap.getMapStatus();
                double zoom1 = ms1.zoom;
                KLog.d("chenshichun",activity.mMapView.getMapLevel()+"  "+zoom1);
                // Zooming out has no limit for anyone.
                activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());

                break;
        }
    }

    /**
     * Changes only the map centre; the zoom level stays as it was.
     */
    private void getLocationByLL(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, escape without a throws
     * clause; it always throws, and the return type only lets callers write "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
