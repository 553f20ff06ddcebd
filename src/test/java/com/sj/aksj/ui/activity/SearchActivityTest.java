/*
 * Robolectric tests of SearchActivity, which is opened from the main screen's search bar: a typed
 * query fills rearch_rv, and the two tabs, domestic and global, hold hot lists and a bottom search
 * bar. Results and tab items open the map detail, street view or the global spot page for a VIP.
 * For other users, tab items and the bottom bar go to the pay page. The tests find tab fragments
 * by the tag FragmentPagerAdapter gives them, and they toggle UserManager.userInfo.isVip during a
 * test to check both paths on the same screen.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Device device = new Device(false);

    private SearchActivity openSearch(boolean vip) {
        // The VIP flag is set after main opens and before the tap, so the value on the search
        // screen is the caller's; 1000 ms lets the tabs load.
        MainActivity main = TestServer.openMain(device);
        UserManager.userInfo.isVip = vip;
        main.findViewById(R.id.search_bar).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof SearchActivity, 2000));
        device.run(1000);
        return (SearchActivity) device.top();
    }

    /** Tab i's view (0 domestic, 1 global). */
    private static View tab(SearchActivity search, int i) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; after
        // a rotation this finds the restored fragments.
        return search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i).getView();
    }

    private void tapItem(RecyclerView list, int position) {
        // The first 100 ms lets the list bind its holders, since findViewHolderForAdapterPosition
        // returns null for a position not yet laid out; the later 500 ms lets the launched page
        // open.
        device.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.run(500);
    }

    @Test
    public void bothTabsKeepTheirKindAfterARotation() {
        openSearch(true);
        device.rotate();
        device.run(1000);
        // Rotation makes a new activity, so it is read again from the top of the stack.
        SearchActivity search = (SearchActivity) device.top();
        assertTrue(Device.texts(tab(search, 0)).contains("国内热门地区街景"));
        assertTrue(Device.texts(tab(search, 1)).contains("热门国家地区街景"));
    }

    @Test
    public void queryFindsSpotsOfTheTabAndResultsOpenTheMapOrTheGlobalSpot() {
        SearchActivity search = openSearch(true);
        RecyclerView results = search.findViewById(R.id.rearch_rv);
        search.etSearch.setText("外滩");
        // Setting the text alone starts the search; the list turns VISIBLE when results arrive.
        assertTrue(device.runUntil(() -> results.getVisibility() == View.VISIBLE, 3000));
        assertEquals(" | 外滩", Device.texts(results));
        tapItem(results, 0);
        SearchDetailActivity detail = (SearchDetailActivity) device.top();
        device.run(600);
        MapStatus status = ((MapView) detail.findViewById(R.id.bmapView)).getMap().getMapStatus();
        // A domestic result opens SearchDetailActivity with the map centred on the spot at zoom
        // 15.5.
        assertEquals(31.24, status.target.latitude, 1e-6);
        assertEquals(121.49, status.target.longitude, 1e-6);
        assertEquals(15.5f, status.zoom, 0f);

        device.back();
        ((ViewPager) search.findViewById(R.id.mViewPager)).setCurrentItem(1);
        search.etSearch.setText("铁塔");
        assertTrue(device.runUntil(() -> Device.texts(results).equals(" | 埃菲尔铁塔"), 3000));
        tapItem(results, 0);
        Intent spot = device.top().getIntent();
        assertTrue(device.top() instanceof AttractionsActivity);
        assertEquals("全球景点", spot.getStringExtra("jump_id"));
        assertEquals(48.8584, ((LatLng) spot.getParcelableExtra("latLng")).latitude, 1e-6);
    }

    @Test
    public void emptyQuerySearchesNothingAndAnOlderReplyIsDropped() {
        SearchActivity search = openSearch(false);
        RecyclerView results = search.findViewById(R.id.rearch_rv);
        search.etSearch.setText("外滩");
        // Blanking the text straight after a real query must leave the list GONE and empty after
        // 1500 ms, even if a reply to the earlier query arrives.
        search.etSearch.setText("  ");
        device.run(1500);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void tabItemsOpenStreetViewOrTheGlobalSpotForAVipAndPayOtherwise() {
        SearchActivity search = openSearch(false);
        RecyclerView domestic = tab(search, 0).findViewById(R.id.city_rv);
        // A non-VIP tap on a tab item goes to the pay page.
        tapItem(domestic, 0);
        assertTrue(device.top() instanceof PayCardActivity);
        device.back();

        UserManager.userInfo.isVip = true;
        tapItem(domestic, 0);
        // For a VIP the same item opens StreetNearbyActivity with the spot's lat and lon extras.
        assertTrue(device.top() instanceof StreetNearbyActivity);
        Intent street = device.top().getIntent();
        assertEquals(39.9163, street.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.3972, street.getDoubleExtra("lon", 0), 1e-6);
        assertEquals("查看街景", street.getStringExtra("type"));
        device.back();

        // The global tab reuses the id domestic_hot_rv for its hot list; its items open
        // AttractionsActivity.
        RecyclerView globalHot = tab(search, 1).findViewById(R.id.domestic_hot_rv);
        tapItem(globalHot, 0);
        Intent spot = device.top().getIntent();
        assertTrue(device.top() instanceof AttractionsActivity);
        assertEquals("全球景点", spot.getStringExtra("jump_id"));
        assertEquals(139.6503, ((LatLng) spot.getParcelableExtra("latLng")).longitude, 1e-6);
    }

    @Test
    public void bottomBarOpensTheKeyboardForAVipAndScrollingHidesIt() {
        SearchActivity search = openSearch(false);
        View bar = tab(search, 0).findViewById(R.id.bottom_search_layout);
        bar.performClick();
        // A non-VIP tap on the bottom bar goes to the pay page.
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 2000));
        device.back();

        UserManager.userInfo.isVip = true;
        bar.performClick();
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // For a VIP the tap focuses the search box and shows the keyboard.
        assertTrue(search.etSearch.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        ((NestedScrollView) tab(search, 0).findViewById(R.id.scrollView)).scrollTo(0, 100);
        device.run(100);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // The global tab has no bottom search bar.
        assertEquals(View.GONE, tab(search, 1).findViewById(R.id.bottom_search_layout).getVisibility());
    }
}
