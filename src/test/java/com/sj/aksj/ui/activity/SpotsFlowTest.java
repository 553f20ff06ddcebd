/*
 * Runs the scenic-spot screens end to end against TestServer: the domestic, abroad and VR tabs,
 * the home spot pages, the spot lists, the web pages and the paging. Most steps go through tap,
 * which waits for a shown text, climbs to its nearest clickable parent and clicks it. Server
 * answers arrive off the main thread, so checks go through expect or runUntil, which keep running
 * the device until a value appears or time runs out. fragment and find search the view and
 * fragment trees depth first and return the first match. The text lists from Device.texts are
 * compared as strings in which each entry is preceded by " | ".
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.adapter.GNListAdapter;
import com.sj.aksj.bean.http.ScenicGuoNei;
import com.sj.aksj.bean.http.ShareModel;
import com.sj.aksj.http.Http;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.fragment.AreaFragent;
import com.sj.aksj.ui.fragment.AttractionsFragment;
import com.sj.aksj.ui.fragment.guonei.GuoNFragment_v12;
import com.sj.aksj.ui.fragment.guonei.GuoWFragment_v12;
import com.sj.aksj.ui.fragment.vr.VRFragment_v12;
import com.sj.aksj.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class SpotsFlowTest {
    private final Device device = new Device(false);

    /** Opens the main screen on bottom-bar tab `tab` and returns the page `type` shown there. */
    private View openTab(int tab, Class<? extends Fragment> type) {
        // Each test starts the main screen afresh through TestServer. The tab index is the
        // position of the child in the bottom bar.
        MainActivity main = TestServer.openMain(device);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(tab).performClick();
        // One second lets the tab's fragment attach and build its view before it is looked up.
        device.run(1000);
        return fragment(main.getSupportFragmentManager(), type).getView();
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Fragments that do not match are searched through their child fragment managers, so
            // pages nested inside a tab are still found. The result is null when nothing matches.
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user taps the shown text `text` under `root`. */
    private void tap(View root, String text) {
        // The result of the wait is not asserted here. The assertNotNull below fails with the text
        // as its message if the text never appeared.
        device.runUntil(() -> find(root, text) != null, 5000);
        View v = find(root, text);
        assertNotNull(text, v);
        // The matched text view often has no listener itself, so the walk goes up to the first
        // parent that has one, for example a list row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // 1.5 s lets the click start any new screen and its first server request.
        device.run(1500);
    }

    private static View find(View v, String text) {
        // Hidden views and their whole subtrees are skipped, so only text the user can see is
        // matched. The match is exact, not by substring.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until `actual` reads `expected` (the server answers on its own thread), then checks it. */
    private void expect(String expected, Supplier<Object> actual) {
        // The wait's result is ignored. The assertEquals then reports the last value read if it
        // never matched.
        device.runUntil(() -> expected.equals(String.valueOf(actual.get())), 5000);
        assertEquals(expected, String.valueOf(actual.get()));
    }

    private static String texts(View root, int id) {
        return Device.texts(root.findViewById(id));
    }

    private String loadedUrl() {
        // Reads the URL that the top screen's web_view was last asked to load, through
        // Robolectric's WebView shadow.
        return shadowOf((WebView) device.top().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The user pulls to load more while the network is down; the spinner must end. */
    private void loadMoreOffline(SmartRefreshLayout refresh) {
        TestServer.offline(() -> {
            // autoLoadMore is retried until the layout accepts it. The spinner must then return to
            // None within 5 s even though the request fails.
            assertTrue(device.runUntil(refresh::autoLoadMore, 3000));
            assertTrue(device.runUntil(() -> refresh.getState() == RefreshState.None, 5000));
        });
    }

    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void domesticTabShowsHotCitiesAndTheSpotsOfItsCityAndOpensThem() {
        View tab = openTab(1, GuoNFragment_v12.class);
        // Tab 1 is the domestic tab, and its city list starts with the spots of the default city.
        expect(" | 北京 | 上海 | 杭州 | 广州 | 成都", () -> texts(tab, R.id.hot_list));
        assertTrue(device.runUntil(() -> texts(tab, R.id.city_list).startsWith(" | 故宫 | 明清两代皇宫 | 八达岭长城"), 5000));

        tap(tab, "故宫");
        assertTrue(device.top() instanceof AttractionsActivity);
        assertEquals("明清两代皇宫", ((TextView) device.top().findViewById(R.id.title)).getText().toString());
        // The spot screen shows the spot's description as its title and loads the spot's page,
        // whose path ends with /scenic/1.
        assertTrue(loadedUrl().endsWith("/scenic/1"));
        device.back();

        tap(tab, "上海");
        View spots = device.top().getWindow().getDecorView();
        assertEquals("上海热门景点", ((TextView) spots.findViewById(R.id.mTvTitle)).getText().toString());
        // A domestic city's spot screen keeps its city strip hidden. Compare the abroad case,
        // which shows it.
        assertEquals(View.GONE, spots.findViewById(R.id.city_rv).getVisibility());
        expect(" | 4A景区 | 外滩 | 5A景区 | 东方明珠", () -> texts(spots, R.id.mRecyclerView));
        device.back();

        tap(tab, "成都");
        expect(" | 宽窄巷子", () -> texts(device.top().getWindow().getDecorView(), R.id.mRecyclerView));
    }

    @Test
    public void cityPickerAnswer200ShowsThatCityAndAnyOtherAnswerLeavesTheList() {
        View tab = openTab(1, GuoNFragment_v12.class);
        // Taken before opening the picker, so it can be compared after backing out.
        String beijing = texts(tab, R.id.city_list);
        tap(tab, "选择城市");
        assertTrue(device.top() instanceof CitySearchActivity);
        device.back();
        // Backing out of the picker without a choice must keep the default label and the same
        // list.
        expect(" | 选择城市", () -> texts(tab, R.id.select_city));
        assertEquals(beijing, texts(tab, R.id.city_list));

        tap(tab, "选择城市");
        // Picking a city returns to the main screen, which then shows that city and its spots.
        tap(device.top().getWindow().getDecorView(), "杭州");
        assertTrue(device.top() instanceof MainActivity);
        expect(" | 杭州", () -> texts(tab, R.id.select_city));
        expect(" | 西湖 | 人间天堂", () -> texts(tab, R.id.city_list));
    }

    @Test
    public void searchShowsMatchesOpensOneAndTheEmptySearchAfterwardsHidesTheList() {
        View tab = openTab(1, GuoNFragment_v12.class);
        EditText search = tab.findViewById(R.id.et_search);
        search.setText("塔");
        // Sending the search editor action starts the search here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(" | 广州塔", () -> texts(tab, R.id.rearch_rv));

        tap(tab.findViewById(R.id.rearch_rv), "广州塔");
        assertEquals("广州塔", ((TextView) device.top().findViewById(R.id.title)).getText().toString());
        device.back();
        // Returning from the spot must empty the search field and hide the results list.
        assertEquals("", search.getText().toString());
        expect(String.valueOf(View.GONE), () -> tab.findViewById(R.id.rearch_rv).getVisibility());
    }

    @Test
    public void abroadTabShowsForeignHotCitiesSearchesAbroadAndOpensTheCityStrip() {
        // Tab 3 is the abroad tab.
        View tab = openTab(3, GuoWFragment_v12.class);
        expect(" | 东京 | 巴黎 | 纽约", () -> texts(tab, R.id.hot_list));
        ((EditText) tab.findViewById(R.id.et_search)).setText("塔");
        // No editor action is sent here. The results are expected from the text change alone.
        expect(" | 东京塔 | 埃菲尔铁塔", () -> texts(tab, R.id.rearch_rv));
        // Clearing the search before tapping a hot city keeps the results list from hiding it.
        tap(tab, "清除");

        tap(tab, "东京");
        View spots = device.top().getWindow().getDecorView();
        assertEquals("东京热门景点", ((TextView) spots.findViewById(R.id.mTvTitle)).getText().toString());
        // An abroad city's spot screen shows a strip of that country's cities, and picking one
        // reloads the spot list for it.
        expect(" | 东京 | 京都 | 大阪", () -> texts(spots, R.id.city_rv));
        expect(" | 东京塔 | 浅草寺", () -> texts(spots, R.id.mRecyclerView));
        tap(spots.findViewById(R.id.city_rv), "京都");
        expect(" | 清水寺", () -> texts(spots, R.id.mRecyclerView));
    }

    @Test
    public void abroadTabListsItsCitiesByPageAndOpensOneWithItsSpots() {
        View tab = openTab(3, GuoWFragment_v12.class);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // The first page holds 10 cities.
        expect("10", () -> count(tab, R.id.city_list));
        assertTrue(texts(tab, R.id.city_list).startsWith(" | 东京 | 京都 | 大阪 | 巴黎"));
        ScenicGuoNei.InfoBean tokyo = ((GNListAdapter) ((RecyclerView) tab.findViewById(R.id.city_list)).getAdapter()).getData().get(0);
        assertTrue(tokyo.getImage().endsWith("/img/city-201.png"));
        // The failed offline load comes first. The next online load is still expected to add the
        // single-item second page, taking the count from 10 to 11 and ending with 米兰.
        loadMoreOffline(refresh);
        assertTrue(device.runUntil(refresh::autoLoadMore, 3000));
        expect("11", () -> count(tab, R.id.city_list));
        assertTrue(texts(tab, R.id.city_list).endsWith(" | 米兰"));
        // A refresh replaces the list with the first page again instead of appending to it, so the
        // count goes back to 10.
        assertTrue(device.runUntil(refresh::autoRefresh, 3000));
        expect("10", () -> count(tab, R.id.city_list));

        tap(tab.findViewById(R.id.city_list), "巴黎");
        View spots = device.top().getWindow().getDecorView();
        assertEquals("巴黎热门景点", ((TextView) spots.findViewById(R.id.mTvTitle)).getText().toString());
        expect(" | 埃菲尔铁塔 | 卢浮宫", () -> texts(spots, R.id.mRecyclerView));
    }

    @Test
    public void popularSpotsPageByRefreshAndLoadMoreAndBackClosesTheScreen() {
        // The same paging as the abroad list is checked on the spot screen opened from the 北京 hot
        // city.
        tap(openTab(1, GuoNFragment_v12.class), "北京");
        View spots = device.top().getWindow().getDecorView();
        SmartRefreshLayout refresh = spots.findViewById(R.id.refreshLayout);
        expect("10", () -> count(spots, R.id.mRecyclerView));
        loadMoreOffline(refresh);
        assertTrue(device.runUntil(refresh::autoLoadMore, 3000));
        expect("11", () -> count(spots, R.id.mRecyclerView));
        assertTrue(device.runUntil(refresh::autoRefresh, 3000));
        expect("10", () -> count(spots, R.id.mRecyclerView));

        tap(spots.findViewById(R.id.mRecyclerView), "故宫");
        assertTrue(device.top() instanceof AttractionsActivity);
        device.back();
        // The screen's own back button must close it and return to the main screen.
        spots.findViewById(R.id.mTvBack).performClick();
        device.run(500);
        assertTrue(device.top() instanceof MainActivity);

        // Launched with no extras, so no region is set. Its refresh must still end rather than
        // spin forever.
        device.launch(new Intent(device.top(), PopularDestinationActivity.class));
        SmartRefreshLayout noRegion = device.top().findViewById(R.id.refreshLayout);
        assertTrue(device.runUntil(noRegion::autoRefresh, 3000));
        assertTrue("a screen with no region to load ends its spinner", device.runUntil(() -> noRegion.getState() == RefreshState.None, 5000));
    }

    @Test
    public void webPagesTheAppOpensComeFromTheServerAsHtml() throws Exception {
        try {
            // The pay type set here is put back to 0 in the finally block, so other tests see the
            // default even if an assertion fails.
            TestServer.get().setPayType("MainActivity", 2);
            View domestic = openTab(1, GuoNFragment_v12.class);
            tap(domestic, "故宫");
            assertTrue(TestServer.page(loadedUrl()).contains("<h1>故宫</h1><p>明清两代皇宫</p>"));
            device.back();

            MainActivity main = (MainActivity) device.top();
            ViewGroup bar = main.findViewById(R.id.bottomBar);
            // Bottom-bar child 2 holds the VR page, and child 4 the page with the 在线客服 entry.
            bar.getChildAt(2).performClick();
            device.run(1000);
            tap(fragment(main.getSupportFragmentManager(), VRFragment_v12.class).getView(), "北京");
            tap(device.top().getWindow().getDecorView(), "天安门广场");
            assertTrue(TestServer.page(loadedUrl()).contains("<h1>天安门广场</h1><p>北京 VR全景</p>"));
            device.back();
            device.back();

            bar.getChildAt(4).performClick();
            device.run(1000);
            // Set before the tap so the service entry opens its page instead of leading to
            // payment.
            UserManager.userInfo.isVip = true;
            tap(main.getWindow().getDecorView(), "在线客服");
            assertTrue(TestServer.page(loadedUrl()).contains("<h1>在线客服</h1>"));
            device.back();
            // The share page must name the same uid that the app stored, which ties the server
            // link to this install.
            String uid = SPUtils.getString("uid", "");
            ShareModel share = TestServer.call(r -> Http.get().getShareUrl(r));
            assertTrue(TestServer.page(share.getLink()).contains("分享自用户 " + uid));

            // Switched back to free so the VIP button leads to the payment screen.
            UserManager.userInfo.isVip = false;
            main.findViewById(R.id.get_vip_btn).performClick();
            assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 3000));
            device.run(200);
            device.top().findViewById(R.id.submit_text).performClick();
            assertTrue(device.runUntil(() -> device.top() instanceof WebPayActivity, 3000));
            String h5 = TestServer.page(shadowOf((WebView) device.top().findViewById(R.id.webView)).getLastLoadedUrl());
            // The pay page must carry the order that the server last created and show it unpaid.
            assertTrue(h5.contains("<h1>年卡会员</h1><p>¥99.9</p><p>订单号 " + TestServer.get().lastOrderId() + "</p><p>未支付</p>"));
            device.back();
            device.back();

            bar.getChildAt(0).performClick();
            tap(main.getWindow().getDecorView(), "发现");
            String find = shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(TestServer.page(find).contains("<h1>发现</h1><p>小鹿 分享了 北京·故宫</p>"));
        } finally {
            TestServer.get().setPayType("MainActivity", 0);
        }
    }

    @Test
    public void homeSpotPagesListCitiesSearchAndOpenSpots() {
        MainActivity main = TestServer.openMain(device);
        View home = main.getWindow().getDecorView();
        tap(home, "景点信息");
        View info = fragment(main.getSupportFragmentManager(), AttractionsFragment.class).getView();
        // The info page shows the domestic and abroad hot cities on one page.
        assertTrue(device.runUntil(() -> Device.texts(info).contains("热门城市 | 北京 | 上海 | 杭州 | 广州 | 成都 | 热门城市 | 东京 | 巴黎 | 纽约"), 5000));
        tap(info, "国外全景");
        tap(info, "纽约");
        expect(" | 纽约 | 旧金山", () -> texts(device.top().getWindow().getDecorView(), R.id.city_rv));
        device.back();

        tap(home, "热门地区");
        View area = fragment(main.getSupportFragmentManager(), AreaFragent.class).getView();
        // The area page lists domestic cities with their spot counts, and tapping one opens its
        // spot list.
        assertTrue(device.runUntil(() -> Device.texts(area).contains("国内热门城市 | 北京 | 上海 | 杭州 | 广州 | 成都 | 北京 | 11个景点 | 天津 | 1个景点"), 5000));
        tap(area.findViewById(R.id.city_rv), "天津");
        expect(" | 天津之眼", () -> texts(device.top().getWindow().getDecorView(), R.id.mRecyclerView));
        device.back();
        ((EditText) area.findViewById(R.id.et_search)).setText("东京");
        tap(area.findViewById(R.id.rearch_rv), "东京塔");
        assertEquals("东京塔", ((TextView) device.top().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void spotInfoPagesKeepTheirKindAfterARotation() {
        MainActivity main = TestServer.openMain(device);
        tap(main.getWindow().getDecorView(), "景点信息");
        device.rotate();
        device.run(1000);
        // A rotation builds a new MainActivity, so the fragment is looked up again from the
        // current top screen instead of the old main.
        View info = fragment(((MainActivity) device.top()).getSupportFragmentManager(), AttractionsFragment.class).getView();
        assertTrue(device.runUntil(() -> Device.texts(info).contains("热门城市 | 北京 | 上海 | 杭州 | 广州 | 成都 | 热门城市 | 东京 | 巴黎 | 纽约"), 5000));
    }

    @Test
    public void loadMoreAppendsPagesUntilAnEmptyOneAndThenStops() {
        MainActivity main = TestServer.openMain(device);
        tap(main.getWindow().getDecorView(), "热门地区");
        View area = fragment(main.getSupportFragmentManager(), AreaFragent.class).getView();
        SmartRefreshLayout refresh = area.findViewById(R.id.refreshLayout);
        // 10 rows, then the second page adds 2 to make 12, and the third page is empty.
        expect("10", () -> count(area, R.id.city_rv));
        assertTrue(device.runUntil(refresh::autoLoadMore, 3000));
        expect("12", () -> count(area, R.id.city_rv));
        assertTrue(device.runUntil(refresh::autoLoadMore, 3000));
        // An empty page makes the footer read No More Data.
        assertTrue(device.runUntil(() -> Device.texts(refresh).endsWith("No More Data"), 5000));
        device.run(1000);
        // After that, load-more must be refused and the count must stay at 12.
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, count(area, R.id.city_rv));
    }
}
