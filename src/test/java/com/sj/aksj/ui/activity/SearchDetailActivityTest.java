/*
 * Drives the search-detail map screen through Robolectric on a shared Device. Each test opens the
 * app through TestServer, then reaches SearchDetailActivity either by searching from the main
 * screen or by launching it with lat and lon extras. It then taps views or moves the BaiduMap and
 * checks the top activity, the map zoom, the shown dialogs or the Glide model. The map tests must
 * call openDetail first, because it sets the detail and map fields that moveTo and picture read.
 * UserManager.userInfo.isVip is a static flag that the tests flip mid-test to check the free and
 * paying paths on one screen.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.bean.http.ImageList;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.LocationChangeDialog;
import com.sj.aksj.ui.dialog.NoDataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailActivityTest {
    private final Device device = new Device(false);
    private SearchDetailActivity detail;
    private BaiduMap map;

    /** Searches 外滩 (inside the box) and opens the result's map. */
    private void openDetail(boolean vip) {
        MainActivity main = TestServer.openMain(device);
        // VIP state is set before searching so the detail screen opens with it. The tests later
        // change the same static object in place.
        UserManager.userInfo.isVip = vip;
        main.findViewById(R.id.search_bar).performClick();
        device.runUntil(() -> device.top() instanceof SearchActivity, 2000);
        SearchActivity search = (SearchActivity) device.top();
        RecyclerView results = search.findViewById(R.id.rearch_rv);
        search.etSearch.setText("外滩");
        // The results list must turn visible within 3 s. The extra 100 ms lets it bind rows so
        // that position 0 has a view holder to click.
        assertTrue(device.runUntil(() -> results.getVisibility() == View.VISIBLE, 3000));
        device.run(100);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof SearchDetailActivity, 2000));
        detail = (SearchDetailActivity) device.top();
        // Fetched once here. moveTo and every zoom assertion act on this one map instance.
        map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
        // Gives the detail screen time to set up the map and start the button picture before any
        // assertion runs.
        device.run(600);
    }

    /** What a drag of the map does to its status. */
    private void moveTo(double lat, double lon, float zoom) {
        // Builds a full status with both target and zoom, so each call resets the zoom as well as
        // the position. It then waits 300 ms for the screen to react.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, lon)).zoom(zoom).build()));
        device.run(300);
    }

    private static List<Dialog> locationDialogs() {
        List<Dialog> out = new ArrayList<>();
        // getShownDialogs keeps dialogs after they are dismissed, so counts taken from this list
        // add up over a whole test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LocationChangeDialog) {
                out.add(d);
            }
        }
        return out;
    }

    /** The model Glide was asked to load into the detail button. */
    private Object picture() throws Exception {
        // The Glide request is stored as a view tag under Glide's custom-target key.
        // getDeclaredField searches only the request's own class, not its superclasses.
        Object request = detail.findViewById(R.id.show_details_iv).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void detailButtonShowsAListPictureAndOpensStreetViewForAVipOrPay() throws Exception {
        openDetail(false);
        // For a free user the picture must be one of the entries in the shared UserManager image
        // list.
        assertTrue(UserManager.imageList.getList().contains(picture()));
        detail.findViewById(R.id.show_details_iv).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 2000));
        // Closing the payment screen returns to the same detail instance, whose button is clicked
        // again below.
        device.back();

        UserManager.userInfo.isVip = true;
        device.run(1000);
        detail.findViewById(R.id.show_details_iv).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof StreetNearbyActivity, 2000));
        // 31.24, 121.49 is where the search result opened, and it must reach the street view
        // within 1e-6.
        assertEquals(31.24, device.top().getIntent().getDoubleExtra("lat", 0), 1e-6);
        assertEquals(121.49, device.top().getIntent().getDoubleExtra("lon", 0), 1e-6);
        device.run(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoDataDialog);
    }

    @Test
    public void captionOpensStreetViewForAVipOrPayAsThePictureDoes() {
        openDetail(false);
        detail.findViewById(R.id.show_details_iv_layout).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 2000));

        UserManager.userInfo.isVip = true;
        device.run(1000);
        detail.findViewById(R.id.show_details_iv_layout).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof StreetNearbyActivity, 2000));
        assertEquals(31.24, device.top().getIntent().getDoubleExtra("lat", 0), 1e-6);
    }

    @Test
    public void nonVipIsHeldBelowZoom16_5InsideAndToZoom6OutsideTheBoxAndVipIsNot() {
        openDetail(false);
        detail.findViewById(R.id.zoom_up_iv).performClick();
        device.run(300);
        // After one zoom-in tap, a free user's map must read exactly 14.5 and one location dialog
        // must have been shown.
        assertEquals(14.5f, map.getMapStatus().zoom, 0f);
        assertEquals(1, locationDialogs().size());
        // A point outside the box at zoom 10 must be pulled back to zoom 6 for a free user.
        moveTo(35.68, 139.65, 10f);
        assertEquals(6f, map.getMapStatus().zoom, 0f);

        UserManager.userInfo.isVip = true;
        // Back inside at zoom 16, a VIP zoom-in tap steps to 17 with no cap.
        moveTo(31.24, 121.49, 16f);
        detail.findViewById(R.id.zoom_up_iv).performClick();
        device.run(300);
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        moveTo(35.68, 139.65, 10f);
        assertEquals(10f, map.getMapStatus().zoom, 0f);
        // The second dialog was raised by the VIP move outside, which still kept zoom 10.
        assertEquals(2, locationDialogs().size());
    }

    @Test
    public void outsideDialogComesAtMostOnceIn2sAndOnlyItsButtonPays() {
        openDetail(false);
        moveTo(35.68, 139.65, 10f);
        // A second move outside right after the first must not raise another dialog.
        moveTo(35.70, 139.70, 10f);
        assertEquals(1, locationDialogs().size());
        locationDialogs().get(0).findViewById(R.id.close_btn).performClick();
        // Closing the dialog leaves the user on the detail screen. Waiting the full 2 s lets the
        // next move outside raise the dialog again.
        device.run(2000);
        assertTrue(device.top() instanceof SearchDetailActivity);

        moveTo(35.70, 139.70, 10f);
        assertEquals(2, locationDialogs().size());
        locationDialogs().get(1).findViewById(R.id.submit).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 2000));
    }

    @Test
    public void emptyImageListFallsBackToTheFeedIcons() throws Exception {
        TestServer.openMain(device);
        // An empty list replaces the shared images, so the picture must come from the feed_icons
        // array instead.
        UserManager.imageList = new Gson().fromJson("{\"list\":[]}", ImageList.class);
        // The detail screen is launched straight with coordinates, so the map field stays unset in
        // this test.
        device.launch(new Intent(device.top(), SearchDetailActivity.class).putExtra("lat", 31.24).putExtra("lon", 121.49));
        detail = (SearchDetailActivity) device.top();
        device.run(600);
        TypedArray icons = detail.getResources().obtainTypedArray(R.array.feed_icons);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < icons.length(); i++) {
            ids.add(icons.getResourceId(i, 0));
        }
        assertTrue(ids.contains(picture()));
    }

    @Test
    public void noPanoramaAtThePointShowsNoDataDialog() {
        TestServer.openMain(device);
        // The street view is opened at a point where the test expects no panorama.
        device.launch(new Intent(device.top(), StreetNearbyActivity.class).putExtra("lat", 48.8584).putExtra("lon", 2.2945));
        device.run(300);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none instanceof NoDataDialog && none.isShowing());
        none.findViewById(R.id.close_tv).performClick();
        assertFalse(none.isShowing());
    }
}
