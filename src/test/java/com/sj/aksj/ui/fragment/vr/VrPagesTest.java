/*
 * Checks the home page's street-view and VR sub-pages and the VR bottom tab against the lists
 * TestServer serves. It covers item counts per list, paging by pull-up until the list reports no
 * more, refresh back to page one, and the screen and extras a tapped item opens. The helpers find
 * the page on show as the resumed fragment of a given type, then read RecyclerViews from it by id.
 * Every tap, load and refresh is followed by a device run, so the counts are read after the page
 * has updated. TestServer.offline wraps a load that fails, and the counts after it show that the
 * failure did not skip a page.
 */
package com.sj.aksj.ui.fragment.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.base.BaseFragment;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.ui.activity.AttractionsActivity;
import com.sj.aksj.ui.activity.CountryActivity;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.activity.VRListActivity;
import com.sj.aksj.ui.fragment.MainFragment;
import com.sj.aksj.ui.fragment.WorldStreetViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class VrPagesTest {
    /**
     * Every helper and test reads its screens from this one device per test instance.
     */
    private final Device device = new Device(false);

    /** The resumed fragment of this type, i.e. the page the user sees. */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        // Only resumed fragments count, so a page kept in the manager but not shown is skipped.
        // The first match in getFragments order is returned; with no match an AssertionError fails
        // the test.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static RecyclerView list(BaseFragment page, int id) {
        return page.findViewById(id);
    }

    private void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so this
        // throws NullPointerException there. The 1000 ms run lets the opened screen load.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.run(1000);
    }

    private static int count(RecyclerView list) {
        // Counts adapter items, not laid-out children, so items off screen are included.
        return list.getAdapter().getItemCount();
    }

    /** Pulls up to load more, as the user does; false when the list says it has no more. */
    private static boolean canLoadMore(View page) {
        // The layout is looked up inside the given view, so an activity's decor view works as well
        // as a fragment's root.
        return ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
    }

    private void loadMore(View page) {
        // The assert fails the test if no load started. The 3000 ms run lets the requested page
        // arrive.
        assertTrue(canLoadMore(page));
        device.run(3000);
    }

    private void refresh(View page) {
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh());
        device.run(3000);
    }

    /** The VR tab's page on show. */
    private VRFragment_v12_child vrTab(int tab) {
        MainActivity main = TestServer.openMain(device);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        device.run(2000);
        VRFragment_v12 vr = shown(main.getSupportFragmentManager(), VRFragment_v12.class);
        ((View) ((SlidingTabLayout) vr.findViewById(R.id.mSlidingTab)).getTitleView(tab).getParent()).performClick();
        device.run(1000);
        return shown(vr.getChildFragmentManager(), VRFragment_v12_child.class);
    }

    private <T extends BaseFragment> T homePage(int tab, Class<T> type) {
        MainActivity main = TestServer.openMain(device);
        // The home page is already shown on start, so no bottom-bar tap is needed. Tab 0 gives
        // WorldStreetViewFragment and tab 1 VrFragment in these tests.
        MainFragment home = shown(main.getSupportFragmentManager(), MainFragment.class);
        SlidingTabLayout tabs = home.findViewById(R.id.mSlidingTab);
        ((View) tabs.getTitleView(tab).getParent()).performClick();
        device.run(2000);
        return shown(home.getChildFragmentManager(), type);
    }

    private static String title(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void vrTabListsBothPagesAndOpensACitysPanoramas() {
        // Tab 0 shows 5 hot and 10 city items and tab 1 shows 3 and 6, so the counts tell the two
        // kinds apart. The first city of tab 1 opens VRListActivity with 2 panoramas.
        VRFragment_v12_child domestic = vrTab(0);
        assertEquals(5, count(list(domestic, R.id.hot_list)));
        assertEquals(10, count(list(domestic, R.id.city_list)));
        VRFragment_v12_child abroad = vrTab(1);
        assertEquals(3, count(list(abroad, R.id.hot_list)));
        assertEquals(6, count(list(abroad, R.id.city_list)));
        tap(list(abroad, R.id.city_list), 0);
        assertTrue(device.top() instanceof VRListActivity);
        assertEquals("东京VR全景", title(device.top(), R.id.mTvTitle));
        assertEquals(2, count(device.top().findViewById(R.id.mRecyclerView)));
    }

    @Test
    public void vrPagesKeepTheirKindAfterARotation() {
        vrTab(1);
        // After the rotation the activity is read again from device.top(). The 3 hot items show it
        // is still the tab-1 kind rather than tab 0 with 5.
        device.rotate();
        device.run(2000);
        VRFragment_v12 vr = shown(((MainActivity) device.top()).getSupportFragmentManager(), VRFragment_v12.class);
        assertEquals(3, count(list(shown(vr.getChildFragmentManager(), VRFragment_v12_child.class), R.id.hot_list)));
    }

    @Test
    public void vrListPagesToItsLastPanoramaAndOpensOne() {
        tap(list(vrTab(0), R.id.hot_list), 0);
        VRListActivity beijing = (VRListActivity) device.top();
        RecyclerView panoramas = beijing.findViewById(R.id.mRecyclerView);
        View page = beijing.getWindow().getDecorView();
        assertEquals(10, count(panoramas));
        // The offline load fails. The next load brings 3 items, 10 + 3 = 13, so the failed page
        // was not counted and the list then reports no more. Refresh brings back page one's 10.
        TestServer.offline(() -> loadMore(page));
        loadMore(page);
        assertEquals(13, count(panoramas));
        assertFalse(canLoadMore(page));
        refresh(page);
        assertEquals(10, count(panoramas));
        tap(panoramas, 1);
        assertTrue(device.top() instanceof AttractionsActivity);
        SearchInfoBean info = device.top().getIntent().getParcelableExtra("search_info");
        // The tapped second panorama hands its URL to AttractionsActivity inside the search_info
        // parcel, together with the VR景点 jump_id.
        assertTrue(info.getUrl().endsWith("/vr/52/2"));
        assertEquals("VR景点", device.top().getIntent().getStringExtra("jump_id"));
    }

    @Test
    public void vrCityListPagesToTheLastPageAndRefreshStartsOver() {
        VRFragment_v12_child domestic = vrTab(0);
        RecyclerView cities = list(domestic, R.id.city_list);
        // The same paging for cities: a failed load, then 10 + 2 = 12 and no more. After refresh
        // has reset to 10, loading is possible again and again yields 12.
        TestServer.offline(() -> loadMore(domestic.mRootView));
        loadMore(domestic.mRootView);
        assertEquals(12, count(cities));
        assertFalse(canLoadMore(domestic.mRootView));
        refresh(domestic.mRootView);
        assertEquals(10, count(cities));
        loadMore(domestic.mRootView);
        assertEquals(12, count(cities));
    }

    @Test
    public void homeVrPageOpensASpotListOfTheTappedLabel() {
        // Tapping the first hot label opens CountryActivity titled with that label, holding 10
        // spots. The second spot's search_info carries its name and the VR景点 jump_id.
        VrFragment page = homePage(1, VrFragment.class);
        assertEquals(5, count(list(page, R.id.hot_rcv)));
        assertEquals(4, count(list(page, R.id.city_rv)));
        assertEquals(2, count(list(page, R.id.mRecyclerView)));
        tap(list(page, R.id.hot_rcv), 0);
        CountryActivity spots = (CountryActivity) device.top();
        assertEquals("北京", title(spots, R.id.title));
        RecyclerView list = spots.findViewById(R.id.list);
        assertEquals(10, count(list));
        tap(list, 1);
        assertEquals("VR景点", device.top().getIntent().getStringExtra("jump_id"));
        SearchInfoBean info = device.top().getIntent().getParcelableExtra("search_info");
        assertEquals("八达岭长城", info.getName());
    }

    @Test
    public void worldStreetViewCityOpensItsHandDrawnSpots() {
        // A tapped city on the street-view page opens its spots, which carry the 手绘景点 jump_id
        // instead of VR景点.
        WorldStreetViewFragment page = homePage(0, WorldStreetViewFragment.class);
        assertEquals(4, count(list(page, R.id.city_rv)));
        tap(list(page, R.id.mRecyclerView), 0);
        CountryActivity spots = (CountryActivity) device.top();
        assertEquals("东京", title(spots, R.id.title));
        tap(spots.findViewById(R.id.list), 0);
        assertEquals("手绘景点", device.top().getIntent().getStringExtra("jump_id"));
    }

    @Test
    public void switchingCountryReloadsItsCitiesFromPageOne() {
        VrFragment vr = homePage(1, VrFragment.class);
        RecyclerView cities = list(vr, R.id.mRecyclerView);
        // The first country's cities end after one load at 2 items. Tapping country 1 must reload
        // from page one (5 items) and allow loading again, which gives 6 after a failed attempt.
        loadMore(vr.mRootView);
        assertEquals(2, count(cities));
        assertFalse(canLoadMore(vr.mRootView));
        tap(list(vr, R.id.city_rv), 1);
        assertEquals(5, count(cities));
        TestServer.offline(() -> loadMore(vr.mRootView));
        loadMore(vr.mRootView);
        assertEquals(6, count(cities));

        WorldStreetViewFragment world = homePage(0, WorldStreetViewFragment.class);
        loadMore(world.mRootView);
        assertFalse(canLoadMore(world.mRootView));
        // The world page also re-enables loading after switching country, though paging had ended
        // for the previous one.
        tap(list(world, R.id.city_rv), 1);
        assertEquals(2, count(list(world, R.id.mRecyclerView)));
        assertTrue(canLoadMore(world.mRootView));
    }
}
