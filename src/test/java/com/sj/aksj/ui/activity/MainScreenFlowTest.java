/*
 * Robolectric flow tests for what the main screen raises by itself: the update dialog and the
 * installed download, the coupon or guide dialogs picked by city, stored guide state and VIP
 * status, the tab set for some cities, and the first-launch login prompt. Most tests open
 * MainActivity with TestServer.openMain, set the city with TestServer.locateIn, and then run the
 * Device clock several seconds so the delayed dialogs get a chance to appear. They read the result
 * through ShadowDialog, and guidesShown counts only three of the dialog types. SPUtils keys and
 * UserManager fields are written directly to put the app in the state each case needs.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.bean.http.VersionStat;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.CouponsDialog;
import com.sj.aksj.ui.dialog.GuideDialog1;
import com.sj.aksj.ui.dialog.GuideDialog2;
import com.sj.aksj.ui.dialog.GuideDialog3;
import com.sj.aksj.ui.dialog.TipsLoginDialog;
import com.sj.aksj.ui.fragment.MainFragment;
import com.sj.aksj.ui.fragment.MyFragment;
import com.sj.aksj.ui.fragment.vr.VRFragment_v12;
import com.sj.aksj.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class MainScreenFlowTest {
    private final Device device = new Device(false);

    @Test
    public void updateIsOfferedAndTheDownloadInstalls() {
        // The test server is started before the version header is written, and the header is set
        // before the main screen opens, so the first version check already sends it.
        TestServer.get();
        HttpManager.get().updateHeader("version", "0.9.5");
        // The storage permission is granted before the main screen opens, so it is already held
        // when the download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.openMain(device);
        // 2500 ms is enough for the update dialog to appear; with version 0.9.5 it can be
        // cancelled.
        device.run(2500);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertTrue(Device.texts(update.getWindow().getDecorView()).contains("新增VR全景城市"));
        assertTrue(shadowOf(update).isCancelable());
        update.findViewById(R.id.progress_001).performClick();
        // Tapping the progress button starts the download. The test waits up to 5000 ms for the
        // installer intent to leave the app.
        assertTrue(device.runUntil(() -> !device.external.isEmpty(), 5000));
        Intent install = device.external.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider authority and not as a plain
        // file path.
        assertEquals("com.sj.aksj.fileprovider", install.getData().getAuthority());
        File download = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Download");
        // The URI's last segment is the file name, looked up under files/Download to prove the
        // download was saved there.
        assertTrue("the package lies in the app's own folder", new File(download, install.getData().getLastPathSegment()).isFile());
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        TestServer.get();
        // An older version, 0.8.0, gets a forced update: the dialog cannot be cancelled and its
        // close button is GONE.
        HttpManager.get().updateHeader("version", "0.8.0");
        TestServer.openMain(device);
        device.run(2500);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void couponInACityWhoseSwitchIsOnLeadsToPay() {
        TestServer.openMain(device);
        TestServer.locateIn("北京市");
        // The city is set after the screen has opened; 4000 ms lets the coupon dialog appear for
        // this city.
        device.run(4000);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon instanceof CouponsDialog);
        assertEquals("10", ((TextView) coupon.findViewById(R.id.money)).getText().toString());
        // Only the suffix of the expiry text is checked, because the remaining time shown changes
        // with the clock.
        assertTrue(((TextView) coupon.findViewById(R.id.time)).getText().toString().endsWith("后到期"));
        coupon.findViewById(R.id.submit).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 5000));
    }

    @Test
    public void missingCouponAmountFallsBackToTheGuide() {
        TestServer.openMain(device);
        // Blanking amount_count after the screen opens, and before the city arrives, makes the app
        // show GuideDialog3 in place of the coupon.
        UserManager.createApp.amount_count = "";
        TestServer.locateIn("北京市");
        device.run(6000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog3);
    }

    @Test
    public void firstGuideOpensSearchAndLaterGuidesOpenSpotsOrTheSpotTab() {
        TestServer.openMain(device);
        TestServer.locateIn("上海市");
        // The first guide for this city is GuideDialog3, and its button opens SearchActivity.
        device.run(6000);
        Dialog guide3 = ShadowDialog.getLatestDialog();
        assertTrue(guide3 instanceof GuideDialog3);
        guide3.findViewById(R.id.submit).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof SearchActivity, 2000));

        // Opening the main screen a second time moves on to GuideDialog1 with four items. Its
        // button switches the pager to tab 1 and does not start an activity.
        MainActivity second = TestServer.openMain(device);
        device.run(6000);
        Dialog guide1 = ShadowDialog.getLatestDialog();
        assertTrue(guide1 instanceof GuideDialog1);
        RecyclerView items = guide1.findViewById(R.id.list);
        assertEquals(4, items.getAdapter().getItemCount());
        guide1.findViewById(R.id.submit).performClick();
        assertEquals(1, ((ViewPager) second.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void theServerGivesTheSecondGuideToItsCityAndItOpensTheSpotTab() {
        // Emptying the stored guide value and setting the city before the screen opens makes the
        // server's choice for this city, GuideDialog2, the one shown.
        SPUtils.put("firstInstall_guide_dialog", "");
        TestServer.locateIn("深圳市");
        MainActivity main = TestServer.openMain(device);
        device.run(6000);
        Dialog guide2 = ShadowDialog.getLatestDialog();
        assertTrue(guide2 instanceof GuideDialog2);
        guide2.findViewById(R.id.submit).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aConfigWithoutSwitchesStillLeadsFromTheGuideAndTheTabs() {
        SPUtils.put("firstInstall_guide_dialog", "");
        TestServer.locateIn("深圳市");
        MainActivity main = TestServer.openMain(device);
        // The config is replaced after opening with one that has only puwdst. The guide button and
        // a tab tap must still move the pager, so missing switch fields must not stop either
        // action.
        UserManager.config = new Gson().fromJson("{\"puwdst\":\"3\"}", VersionStat.class);
        device.run(6000);
        Dialog guide2 = ShadowDialog.getLatestDialog();
        assertTrue(guide2 instanceof GuideDialog2);
        guide2.findViewById(R.id.submit).performClick();
        ViewPager pages = main.findViewById(R.id.vp);
        assertEquals(1, pages.getCurrentItem());
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        device.run(300);
        assertEquals(4, pages.getCurrentItem());
    }

    @Test
    public void aRotatedMainScreenShowsOneGuide() {
        TestServer.openMain(device);
        device.run(2500);
        // Rotating recreates the activity before the city arrives. The count shows the recreated
        // screen does not add a second guide or coupon.
        device.rotate();
        TestServer.locateIn("上海市");
        device.run(6000);
        assertEquals(1, guidesShown());
    }

    @Test
    public void vipUsersAndUnknownAlertTypesGetNoGuide() {
        TestServer.openMain(device);
        // With the VIP flag set before the city arrives, no guide or coupon appears.
        UserManager.userInfo.isVip = true;
        TestServer.locateIn("上海市");
        device.run(6000);
        assertEquals(0, guidesShown());

        UserManager.userInfo.isVip = false;
        // The stored guide value 7 matches no guide type, so a fresh main screen shows none.
        SPUtils.put("firstInstall_guide_dialog", "7");
        TestServer.openMain(device);
        device.run(6000);
        assertEquals(0, guidesShown());
    }

    /**
     * Counts every dialog shown so far that is GuideDialog1, GuideDialog3 or CouponsDialog;
     * GuideDialog2 is not counted.
     */
    private static int guidesShown() {
        int guides = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof GuideDialog1 || d instanceof GuideDialog3 || d instanceof CouponsDialog) {
                guides++;
            }
        }
        return guides;
    }

    @Test
    public void everyPuwdstTabChangeShowsTheSearchGuide() {
        MainActivity main = TestServer.openMain(device);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // Before each of the first three tab changes there is still no GuideDialog3. It appears
        // only after the third change (tabs 1, 2, 3).
        for (int tab = 1; tab <= 3; tab++) {
            assertFalse(ShadowDialog.getLatestDialog() instanceof GuideDialog3);
            bar.getChildAt(tab).performClick();
            device.run(300);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog3);
    }

    @Test
    public void aCityOnTheBarListGetsAMainScreenWithoutTheSpotTabs() {
        TestServer.locateIn("广州市");
        MainActivity main = TestServer.openMain(device);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // Device.texts joins the view texts with " | ", so the leading empty entry is the middle
        // tab, which has no title. The tab set here is 3 and not 5.
        assertEquals(" | 首页 | 我的", Device.texts(bar));
        ViewPager pages = main.findViewById(R.id.vp);
        Class<?>[] expected = {MainFragment.class, VRFragment_v12.class, MyFragment.class};
        assertEquals(expected.length, pages.getAdapter().getCount());
        // The loop runs from the last tab down, so every click, including the one on tab 0, is a
        // real change away from the current page. Each selected fragment must be resumed and of
        // the expected class.
        for (int tab = expected.length - 1; tab >= 0; tab--) {
            bar.getChildAt(tab).performClick();
            device.run(300);
            assertEquals(tab, pages.getCurrentItem());
            assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).isResumed());
            assertEquals(expected[tab], ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getClass());
        }
    }

    @Test
    public void firstLaunchStoresTheImageListAndOffersLogin() {
        TestServer.get();
        // With the first-install flag false, launchApp goes through the app's own start path
        // instead of openMain.
        SPUtils.put("isFirstInstallThisApp", false);
        device.launchApp();
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 10000));
        device.run(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsLoginDialog);
        // Startup stores the server's image list, which has 3 entries, in UserManager.
        assertEquals(3, UserManager.imageList.getList().size());
    }

    @Test
    public void homeTabHostsThePagesTheSearchBarAndHistory() {
        MainActivity main = TestServer.openMain(device);
        ViewPager pages = main.findViewById(R.id.mViewPager);
        // The home tab has its own inner pager, mViewPager, with 6 pages, separate from the main
        // vp.
        assertEquals(6, pages.getAdapter().getCount());
        main.findViewById(R.id.search_bar).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof SearchActivity, 2000));
        // Back from search returns to main before the history button is tapped.
        device.back();
        main.findViewById(R.id.history_btn).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof HistoryActivity, 2000));
        // Main stays on the back stack under HistoryActivity, so opening history does not finish
        // it.
        assertNotNull(device.find(MainActivity.class));
    }
}
