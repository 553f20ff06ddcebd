/*
 * Robolectric tests of the main screen as a returning user sees it: tab switching and the
 * status-bar colours that follow it, the double-back exit, and the splash ad shown after the app
 * has been away. Each test opens a fresh MainActivity through TestServer.openMain with one Device,
 * and device.run advances that device's clock so delayed work gets to run. The Device is built
 * before each test and is shared by setup and test, so time, external intents and back presses all
 * go through the same object.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.StartAdDialog;
import com.sj.aksj.ui.views.mainTab.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Device device = new Device(false);
    private MainActivity main;

    /**
     * Runs before every test, so each one starts on tab 0 of a newly opened main screen.
     */
    @Before
    public void openAsReturningUser() {
        main = TestServer.openMain(device);
    }

    @Test
    public void bottomBarMovesThePagesAndStatusBarFollows() {
        ViewPager pager = main.findViewById(R.id.vp);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // The pager and the bar must agree in size (5 and 5 here), because a bar child's index is
        // the pager page it selects.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, bar.getChildCount());
        // Tab 0 starts with a black status bar; the checks below show that the colour is set again
        // on each page change and not only at launch.
        assertEquals(Color.BLACK, main.getWindow().getStatusBarColor());

        bar.getChildAt(1).performClick();
        // 100 ms of device time lets the click's page change and its recolouring finish before
        // anything is read.
        device.run(100);
        assertEquals(1, pager.getCurrentItem());
        // Only the chosen tab's title takes the blue colour, and the tab it left goes back to the
        // translucent grey, so exactly one title is highlighted.
        assertEquals(Color.parseColor("#1E61FF"), ((TextView) bar.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(Color.parseColor("#CC333333"), ((TextView) bar.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());
        // A white bar also needs the light-status-bar flag, so the system draws dark icons that
        // stay visible on it.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        bar.getChildAt(2).performClick();
        device.run(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.BLACK, main.getWindow().getStatusBarColor());
        // Going back to a black page clears that flag again; the mask isolates this one bit from
        // the other visibility flags.
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void aSecondBottomBarLeavesTheFirstOneWorking() {
        // A second BottomBar is built against the same activity. The checks below use the bar
        // found by id and show it still drives the pager and its own highlight.
        new BottomBar(main);
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        bar.getChildAt(3).performClick();
        device.run(100);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(Color.parseColor("#1E61FF"), ((TextView) bar.getChildAt(3).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void doubleBackSendsTheAppHome() {
        // The first 3000 ms pass before the first back press.
        device.run(3000);
        device.back();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast; nothing is sent outside the app yet.
        assertTrue(device.external.isEmpty());
        // A 500 ms gap counts as a double press, so the second press sends one intent with
        // CATEGORY_HOME.
        device.run(500);
        device.back();
        assertEquals(1, device.external.size());
        assertTrue(device.external.get(0).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void slowSecondBackOnlyWarnsAgain() {
        device.run(3000);
        device.back();
        // A 2500 ms gap is too long, so the second press starts a new warning instead of leaving
        // the app.
        device.run(2500);
        // The toast record is cleared so the next assertion can only see a toast raised by the
        // second press.
        ShadowToast.reset();
        device.back();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertTrue(device.external.isEmpty());
    }

    @Test
    public void splashAdShowsWhenTheAppComesBackAfterKpTime() {
        // The threshold comes from the live config, so the test keeps working when the server
        // changes it.
        int kpTime = Integer.parseInt(UserManager.config.getKpTime());
        // Coming back after half the threshold must not show a StartAdDialog: there is either no
        // dialog, a different dialog, or one that is already hidden.
        device.leaveAndReturn(kpTime / 2);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !(shown instanceof StartAdDialog) || !shown.isShowing());
        // Coming back 1000 ms after the threshold raises a StartAdDialog.
        device.leaveAndReturn(kpTime + 1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartAdDialog);
        // 500 ms later the dialog has closed, because the ad fails to load in this setup.
        device.run(500);
        assertNotEquals("the ad stand-in fails, so the dialog closes", true, ShadowDialog.getLatestDialog().isShowing());
    }
}
