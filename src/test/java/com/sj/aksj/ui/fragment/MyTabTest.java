/*
 * Drives the fifth bottom-bar tab of MainActivity, the profile page, under Robolectric against
 * TestServer. The tests check what the page shows for a guest, a logged-in user and a VIP user,
 * and where each row of its list leads. Each test opens MainActivity through TestServer.openMain
 * with the shared Device, taps the tab, then acts on whatever screen device.top() returns. The
 * helpers read from that front screen, so they give the right answer only once the screen under
 * test is in front. Whether UserManager fields are set before or after the tab is tapped decides
 * whether the page draws them.
 */
package com.sj.aksj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.base.Super;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.activity.FeedBackActivity;
import com.sj.aksj.ui.activity.LoginSMSActivity;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.activity.MoreSettingActivity;
import com.sj.aksj.ui.activity.PayCardActivity;
import com.sj.aksj.ui.activity.WebActivity;
import com.sj.aksj.ui.dialog.ServiceDialog;
import com.sj.aksj.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The false argument is passed to Device as it stands. Every helper reads the front screen
     * from this device, and each test gets its own instance.
     */
    private final Device device = new Device(false);
    /**
     * Set by openMyTab, or directly by tests that must change UserManager state before the tab is
     * tapped. The profile's own views are looked up on it.
     */
    private MainActivity main;

    /**
     * Tests that must change the config before the page builds its rows call TestServer.openMain
     * and tapMyTab separately instead of this.
     */
    private void openMyTab() {
        main = TestServer.openMain(device);
        tapMyTab();
    }

    private void tapMyTab() {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        device.run(1000);
    }

    private String text(int id) {
        // Reads from the front screen rather than main, so it also serves WebActivity titles. A
        // view that is not a TextView throws ClassCastException.
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    private String rows() {
        // The asserts compare this flattened string with runs such as " | 电话客服 | > | 投诉意见".
        return Device.texts(device.top().findViewById(R.id.about_list));
    }

    /** Taps the row with this title in the list of the screen in front. */
    private void tap(String title) {
        // Only rows laid out as children are searched, so a row scrolled out of view ends in fail.
        // The first row with the title wins, and the 500 ms run lets the screen it opens come to
        // the front.
        RecyclerView list = device.top().findViewById(R.id.about_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.performClick();
                device.run(500);
                return;
            }
        }
        fail("no row " + title);
    }

    /** Where the web page in front was pointed. */
    private String webUrl() {
        // The front screen must hold a web_view, or the cast and lookup fail.
        return shadowOf((WebView) device.top().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void profileShowsTheUserAndRedrawsAfterLogin() {
        // A guest sees the default nickname, the get-VIP button and no logout row. Logging in by
        // SMS must redraw the very same MainActivity with a masked number and a logout row.
        openMyTab();
        assertEquals("游客", text(R.id.nickname));
        assertNotNull(((ImageView) main.findViewById(R.id.user_icon)).getDrawable());
        assertEquals(View.VISIBLE, main.findViewById(R.id.get_vip_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vip_mark).getVisibility());
        assertFalse(rows().contains("退出登录"));

        // The server's sales-lead switch is off, which leads to WeChat login; with it on, SMS login.
        SPUtils.put("xiansuo", "xiansuo");
        // user_info opens a dialog whose submit button goes on to login. With the key stored
        // above, that login is LoginSMSActivity, waited for up to 2000 ms.
        main.findViewById(R.id.user_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof LoginSMSActivity, 2000));
        Activity login = device.top();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13700000011");
        login.findViewById(R.id.send_code).performClick();
        // The 500 ms run must let the send-code request reach TestServer, because the next line
        // asks it for the code issued to this number.
        device.run(500);
        ((EditText) login.findViewById(R.id.code_number)).setText(TestServer.get().captchaFor("13700000011"));
        ImageView agree = login.findViewById(R.id.checkbox);
        // The agreement box is clicked only while it shows checkbox_off; clicking it
        // unconditionally would untick a box that starts ticked.
        if (shadowOf(agree.getDrawable()).getCreatedFromResId() == R.mipmap.checkbox_off) {
            agree.performClick();
        }
        login.findViewById(R.id.login_btn).performClick();
        // The login screen must hand back to the same main instance. The nickname then keeps the
        // first three and last four digits, so 13700000011 becomes 137****0011.
        assertTrue(device.runUntil(() -> device.top() == main, 3000));
        assertEquals("137****0011", text(R.id.nickname));
        assertTrue(rows().contains("退出登录"));
    }

    @Test
    public void vipCardOpensThePayPage() {
        openMyTab();
        // The VIP card image leads to PayCardActivity within 3000 ms.
        main.findViewById(R.id.vip_img).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 3000));
    }

    @Test
    public void vipTimeShowsFromTheCachedUserAndGoesWhenTheServerSaysOtherwise() {
        main = TestServer.openMain(device);
        // The cached user is made VIP before the tab is tapped. The asserts right after the click
        // run no time, so they see only the cache.
        UserManager.userInfo.isVip = true;
        UserManager.userInfo.vip_time = 1700049600L;
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        // vip_time is in seconds and is drawn as a yyyy-MM-dd date followed by 到期.
        assertEquals("2023-11-15 到期", text(R.id.vip_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_mark).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.get_vip_btn).getVisibility());
        // Once the page's server request answers, the user is no longer VIP. The time empties, and
        // the mark and the button swap back.
        device.run(1000);
        assertEquals("", text(R.id.vip_time));
        assertEquals(View.GONE, main.findViewById(R.id.vip_mark).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.get_vip_btn).getVisibility());
    }

    @Test
    public void vipUserReachesBothServices() {
        openMyTab();
        // Setting isVip after the tab is open is enough, so the service rows read the flag when
        // tapped, not when the page was drawn.
        UserManager.userInfo.isVip = true;
        tap("联系客服");
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof ServiceDialog);
        assertEquals("aksj_kefu", ((TextView) service.findViewById(R.id.service_number)).getText().toString());
        // Copy puts the shown number on the clipboard, toasts, and dismisses the dialog.
        service.findViewById(R.id.copy_service_number).performClick();
        device.run(300);
        ClipboardManager clipboard = (ClipboardManager) Super.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("aksj_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功, 前往微信添加吧", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isShowing());

        tap("在线客服");
        assertTrue(device.top() instanceof WebActivity);
        assertEquals("客服", text(R.id.title));
        // The online-service page loads config.online_service exactly as it stands.
        assertEquals(UserManager.config.online_service, webUrl());
    }

    @Test
    public void rowsOpenTheAgreementsFeedbackAndMoreSettings() {
        openMyTab();
        // device.back() returns to main between taps, because tap only searches the list of the
        // front screen. The agreement URLs come from the FU_WU_URL and YIN_SI_URL application
        // meta-data.
        tap("服务协议");
        assertEquals("服务协议", text(R.id.title));
        assertEquals(Super.getApplicationMeta("FU_WU_URL"), webUrl());
        device.back();
        tap("隐私政策");
        assertEquals(Super.getApplicationMeta("YIN_SI_URL"), webUrl());
        device.back();
        tap("投诉意见");
        assertTrue(device.top() instanceof FeedBackActivity);
        device.back();
        tap("更多设置");
        assertTrue(device.top() instanceof MoreSettingActivity);
    }

    @Test
    public void recommendSendsTheServerShareLinkToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A phone with WeChat: the SDK checks the app's signing key against its own copy.
        String key = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        // The signature is built from the key read above, so the comparison against
        // WX_APP_SIGNATURE passes and the SDK sends rather than refusing.
        weChat.signatures = new Signature[]{new Signature(key)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        openMyTab();
        tap("推荐有礼");
        // The share Intent has up to 5000 ms to appear in device.external. The link is the
        // MAPS_URL meta-data plus share?uid= and the stored uid, sent to a chat session.
        assertTrue(device.runUntil(() -> !device.external.isEmpty(), 5000));
        Intent sent = device.external.get(0);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(Super.getApplicationMeta("MAPS_URL") + "share?uid=" + SPUtils.getString("uid", ""),
                sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("一起看全球街景", sent.getStringExtra("_wxobject_title"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void serviceEntriesAreForVipUsersOnly() {
        openMyTab();
        tap("联系客服");
        assertEquals("会员专属特权", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ServiceDialog);
        // The reset clears the last toast, so the next assert sees only the toast of the next tap.
        ShadowToast.reset();
        tap("在线客服");
        assertEquals("会员专属特权", ShadowToast.getTextOfLatestToast());
        // The online-service row must not leave main for a non-VIP user.
        assertSame(main, device.top());
        ShadowToast.reset();
        tap("更多设置");
        tap("联系客服");
        assertEquals("会员专属特权", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ServiceDialog);
        device.back();
        // A null user must be handled like a non-VIP one by the more-settings entry.
        UserManager.userInfo = null;
        ShadowToast.reset();
        tap("更多设置");
        tap("联系客服");
        assertEquals("会员专属特权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceRowsTakeTheirTitlesFromTheConfig() {
        main = TestServer.openMain(device);
        // The config is changed before tapMyTab because the rows are built when the page is shown.
        // service_info becomes the title of the contact row. With online_service empty, 投诉意见
        // follows it directly.
        UserManager.config.service_info = "电话客服";
        UserManager.config.online_service = "";
        tapMyTab();
        assertTrue(rows().startsWith(" | 电话客服 | > | 投诉意见"));
        tap("电话客服");
        assertEquals("会员专属特权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreSettingsListsItsEntries() {
        openMyTab();
        tap("更多设置");
        // The more-settings list has five rows, each followed by ">".
        assertEquals(" | 联系客服 | > | 问题反馈 | > | 推荐有礼 | > | 服务协议 | > | 隐私政策 | >", rows());
        UserManager.userInfo.isVip = true;
        tap("联系客服");
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof ServiceDialog);
        assertEquals("aksj_kefu", ((TextView) service.findViewById(R.id.service_number)).getText().toString());
        // close_btn dismisses the dialog, so the later taps reach the list behind it.
        service.findViewById(R.id.close_btn).performClick();
        tap("问题反馈");
        assertTrue(device.top() instanceof FeedBackActivity);
        device.back();
        tap("服务协议");
        assertEquals(Super.getApplicationMeta("FU_WU_URL"), webUrl());
        device.back();
        tap("隐私政策");
        assertEquals(Super.getApplicationMeta("YIN_SI_URL"), webUrl());
        device.back();
        // This is the screen's own back_btn, not the system back used above; after 300 ms main
        // must be in front again.
        device.top().findViewById(R.id.back_btn).performClick();
        device.run(300);
        assertSame(main, device.top());
    }

    @Test
    public void feedbackNeedsTextAndKeepsTheNoteInTheLog() throws Exception {
        openMyTab();
        tap("投诉意见");
        Activity form = device.top();
        // Submitting with no content toasts and keeps the form open.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.content)).setText("画面加载慢");
        ((EditText) form.findViewById(R.id.contact)).setText("13700000011");
        form.findViewById(R.id.submit).performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        device.run(300);
        assertSame(main, device.top());
        File folder = new File(Super.getContext().getCacheDir(), "com.sj.aksj");
        // Waits up to 2000 ms for exactly one file. listFiles returns null while the folder does
        // not exist yet, hence the null check.
        assertTrue(device.runUntil(() -> folder.listFiles() != null && folder.listFiles().length == 1, 2000));
        String log = new String(Files.readAllBytes(folder.listFiles()[0].toPath()), "UTF-8");
        assertTrue(log.contains("feedback: 画面加载慢 contact: 13700000011"));
    }
}
