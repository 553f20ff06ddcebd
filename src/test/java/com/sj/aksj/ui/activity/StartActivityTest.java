/*
 * Runs the launch flow under Robolectric from device.launchApp to the main screen. It covers the
 * first install through permissions and the three-page guide, a returning user, an offline start
 * and a refusal of permissions. After each path the tests check the shared prefs through SPUtils,
 * the HttpLib headers and the static UserManager state. setUp clears that static state before
 * every test, so each path has to load it again itself.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.base.Super;
import com.sj.aksj.http.base.HttpLib;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Device device = new Device(false);

    @Before
    public void setUp() {
        // Obtains the test server before the app launches, so the start requests have something to
        // answer them.
        TestServer.get();
        // Nulled so that the config and user info asserted later can only come from this launch.
        UserManager.config = null;
        UserManager.userInfo = null;
    }

    @Test
    public void firstInstallGoesThroughPermissionsAndGuideToTheMainScreen() {
        device.launchApp();
        assertTrue(device.runUntil(() -> device.top() instanceof PermissionActivity, 5000));
        PermissionActivity permission = (PermissionActivity) device.top();

        TextView tips = permission.findViewById(R.id.tips_text);
        ClickableSpan[] spans = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), ClickableSpan.class);
        // The first clickable span in the tips text opens the service terms, whose URL comes from
        // the manifest meta-data FU_WU_URL.
        spans[0].onClick(tips);
        device.run(100);
        assertTrue(device.top() instanceof WebActivity);
        assertEquals(Super.getApplicationMeta("FU_WU_URL"), device.top().getIntent().getStringExtra("url"));
        device.back();
        // Going back must return to the same permission instance, not a new one.
        assertEquals(permission, device.top());

        permission.findViewById(R.id.yes).performClick();
        device.run(1000);
        StartActivity start = (StartActivity) device.top();
        // Accepting the permissions clears the first-install flag, so the next start skips this
        // screen.
        assertFalse(SPUtils.getBoolean("isFirstInstallThisApp", true));
        ViewPager pager = start.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View startButton = start.findViewById(R.id.start_btn);
        pager.setCurrentItem(1);
        device.run(500);
        pager.setCurrentItem(2);
        device.run(500);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        // Stepping 0 to 1 to 2 with pauses shows the start button fully opaque on the last page.
        assertEquals(1f, startButton.getAlpha(), 0.01f);

        ClipboardManager clipboard = (ClipboardManager) start.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the tap. The same text is expected later under the
        // xiansuo key.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "code *xiansuo* 8848"));
        startButton.performClick();
        // Up to 10 s is allowed for the start requests to finish and the main screen to open.
        // StartActivity must be gone by then.
        assertTrue(device.runUntil(() -> device.find(MainActivity.class) != null, 10000));
        assertNull(device.find(StartActivity.class));
        assertEquals("code *xiansuo* 8848", SPUtils.getString("xiansuo", ""));
        // After start-up the request headers must carry a param value containing an oaid key, plus
        // the stored uid.
        assertTrue(HttpLib.httpLibConfig.getHeaders().get("param").contains("\"oaid\""));
        assertEquals(SPUtils.getString("uid", ""), HttpLib.httpLibConfig.getHeaders().get("uid"));
        assertFalse(UserManager.userInfo.isSign);
        assertEquals("30000", UserManager.config.getKpTime());
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() {
        // Both flags are set as an earlier run would leave them, so the launch skips the
        // permission and guide screens.
        SPUtils.put("isFirstInstallThisApp", false);
        SPUtils.put("firstLogin", true);
        device.launchApp();
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 10000));
        assertTrue(UserManager.userInfo != null);
        // The xiansuo switch is off on the server, so the lead marker is cleared.
        assertEquals("", SPUtils.getString("xiansuo", "x"));
    }

    @Test
    public void aStartWithoutTheNetworkClosesItsLoadingDialog() {
        SPUtils.put("isFirstInstallThisApp", false);
        TestServer.offline(() -> {
            device.launchApp();
            // The loading dialog must appear and then be closed even though every request fails.
            assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog, 5000));
            assertTrue(device.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        });
        // With no network the app stays on the start screen.
        assertTrue(device.top() instanceof StartActivity);
    }

    @Test
    public void guideDotsAndStartButtonFollowThePages() {
        device.launchApp();
        device.runUntil(() -> device.top() instanceof PermissionActivity, 5000);
        device.top().findViewById(R.id.yes).performClick();
        device.run(1000);
        StartActivity start = (StartActivity) device.top();
        ViewPager pager = start.findViewById(R.id.viewPager);
        RecyclerView dots = start.findViewById(R.id.list);
        View startButton = start.findViewById(R.id.start_btn);
        // The dot adapter holds one boolean per page, and only the current page is true.
        assertEquals(Arrays.asList(true, false, false), ((BaseQuickAdapter<?, ?>) dots.getAdapter()).getData());

        pager.setCurrentItem(2);
        device.run(500);
        assertEquals(Arrays.asList(false, false, true), ((BaseQuickAdapter<?, ?>) dots.getAdapter()).getData());
        // Going straight from page 0 to page 2 moves the dots but keeps the button hidden.
        assertEquals("a jump that skips a page does not show the button", View.GONE, startButton.getVisibility());

        pager.setCurrentItem(1);
        device.run(500);
        pager.setCurrentItem(2);
        device.run(500);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        pager.setCurrentItem(1);
        device.run(500);
        // Leaving the last page hides the button again.
        assertEquals(View.GONE, startButton.getVisibility());
        assertEquals(Arrays.asList(false, true, false), ((BaseQuickAdapter<?, ?>) dots.getAdapter()).getData());
    }

    @Test
    public void declinedPermissionsCloseTheLauncher() {
        device.launchApp();
        device.runUntil(() -> device.top() instanceof PermissionActivity, 5000);
        device.top().findViewById(R.id.no).performClick();
        device.run(100);
        // Refusing closes the launcher, so no activity is left on top. The first-install flag
        // stays true, so the permission screen comes back on the next launch.
        assertNull(device.top());
        assertTrue(SPUtils.getBoolean("isFirstInstallThisApp", true));
    }
}
