/*
 * Exercises login and logout against TestServer's in-process server on a Device: the login prompt,
 * WeChat auth, SMS codes, the agreement checkbox and WeChat's callback screens. WeChat is played
 * by an installed package signed as the SDK expects, by reading the Intents the app sends out
 * through device.external, and by launching the callback Activities with the extras WeChat would
 * send. Progress is observed through DataChangeManager events collected as id:value strings. Every
 * Activity is finished after each test.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.adapter.MyAboutAdapter;
import com.sj.aksj.base.Super;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.SearchJJList;
import com.sj.aksj.http.Http;
import com.sj.aksj.http.base.HttpLib;
import com.sj.aksj.http.base.HttpManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.pos.DataChanger.DataChangeCallBack;
import com.sj.aksj.pos.DataChanger.DataChangeManager;
import com.sj.aksj.ui.dialog.LoadingDialog;
import com.sj.aksj.ui.dialog.TipsLoginDialog;
import com.sj.aksj.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The main package's WeChat callback screen; the other packages' copies are checked in
     * wxapiCopiesAreRegisteredAndHandleWeChatsAnswers.
     */
    private static final String WX_ENTRY = "com.sj.aksj.wxapi.WXEntryActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Device device = new Device(false);
    /**
     * Filled by listener with strings such as 1:loginOk or 2:wx-code-2, and searched with
     * contains.
     */
    private final List<String> events = new ArrayList<>();
    private final DataChangeCallBack listener = (id, value) -> events.add(id + ":" + value);

    @Before
    public void setUp() throws Exception {
        // Starts the server before the app can send its first request.
        TestServer.get();
        // Marks the user as returning, as TestServer.openMain does.
        SPUtils.put("isFirstInstallThisApp", false);
        // WeChat is installed, signed with the certificate the SDK checks.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wx);
        // Registered before any launch, so events fired during start are caught; closeTheApp
        // unregisters it so later tests don't write into this list.
        DataChangeManager.get().registerChangCallBack(listener);
    }

    @After
    public void closeTheApp() {
        DataChangeManager.get().unregisterChangCallBack(listener);
        // Finishes the top Activity and lets the looper run until none is left, so each test
        // starts from an empty stack.
        while (device.top() != null) {
            device.top().finish();
            device.run(50);
        }
    }

    @Test
    public void loginIsOfferedOnFirstLaunchAndFromTheMyTab() {
        MainActivity main = openMain();
        // The prompt is already showing straight after launch, without any tap.
        TipsLoginDialog tips = shown(TipsLoginDialog.class);
        assertEquals(R.style.dialogAnimation__min__max, tips.getWindow().getAttributes().windowAnimations);
        tips.findViewById(R.id.close_btn).performClick();
        device.run(100);
        assertFalse(tips.isShowing());
        assertSame(main, device.top());

        // user_info on the my tab opens the prompt again after it was closed.
        myTab(main).findViewById(R.id.user_info).performClick();
        submitTips(false);
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals("WeChat login starts without a tap", "snsapi_userinfo", sentToWeChat().scope);
    }

    @Test
    public void weChatsAnswerSignsTheUserIn() throws Exception {
        assertRegistered(WX_ENTRY);
        openMain();
        submitTips(false);
        // The answer echoes the state taken from the request the app sent, so the app accepts it.
        answer(WX_ENTRY, auth(BaseResp.ErrCode.ERR_OK, "wx-code-2", sentToWeChat().state));
        assertTrue(device.runUntil(() -> device.find(LoginActivity.class) == null, 5000));
        assertTrue(UserManager.userInfo.isSign);
        assertTrue(UserManager.userInfo.username.startsWith("微信用户"));
        // The stored uid and the uid header sent with requests must agree after sign-in.
        assertEquals(SPUtils.getString("uid", ""), HttpLib.httpLibConfig.getHeaders().get("uid"));
        // The WeChat code arrives as event id 2, and completed sign-in as event id 1.
        assertTrue(events.contains("2:wx-code-2"));
        assertTrue(events.contains("1:loginOk"));
    }

    @Test
    public void smsLoginWithTheCodeTheServerMade() {
        openMain();
        Activity sms = submitTips(true);
        TextView send = sms.findViewById(R.id.send_code);
        ((EditText) sms.findViewById(R.id.phone_number)).setText("13800000003");
        send.performClick();
        // The send button's text turning into a countdown label shows the code request went
        // through.
        assertTrue(device.runUntil(() -> send.getText().toString().startsWith("重新发送("), 5000));
        ((EditText) sms.findViewById(R.id.code_number)).setText(TestServer.get().captchaFor("13800000003"));
        agree(sms, true);
        sms.findViewById(R.id.login_btn).performClick();
        assertTrue(device.runUntil(() -> device.find(LoginSMSActivity.class) == null, 5000));
        assertTrue(UserManager.userInfo.isSign);
        // The username is the phone number with its middle four digits masked.
        assertEquals("138****0003", UserManager.userInfo.username);
        assertEquals(SPUtils.getString("uid", ""), HttpLib.httpLibConfig.getHeaders().get("uid"));
        assertTrue(events.contains("1:loginOk"));
    }

    @Test
    public void logoutFromTheMyTab() {
        // Signs in through the API before the app launches, so the my tab opens already signed in.
        String uid = signIn("13800000005");
        RecyclerView list = myTab(openMain()).findViewById(R.id.about_list);
        // The first try runs with the server down and must close its loading dialog; the second,
        // online, logs out.
        failOffline(() -> tap(list, "退出登录"));
        tap(list, "退出登录");
        assertLoggedOut(uid);
        assertFalse(titles(list).contains("退出登录"));
    }

    @Test
    public void logoutFromMoreSettings() {
        String uid = signIn("13800000006");
        tap(myTab(openMain()).findViewById(R.id.about_list), "更多设置");
        device.run(500);
        // The settings screen also uses the id about_list for its entries.
        RecyclerView list = device.top().findViewById(R.id.about_list);
        failOffline(() -> tap(list, "注销登录"));
        tap(list, "注销登录");
        assertLoggedOut(uid);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // The default is true, so this passes only if false was actually stored.
        assertFalse(SPUtils.getBoolean("isLogin", true));
        assertFalse(titles(list).contains("注销登录"));
    }

    @Test
    public void aWeChatLoginThatFailsClosesItsLoadingDialog() {
        openMain();
        Activity login = submitTips(false);
        String state = sentToWeChat().state;
        // A valid answer arrives while the server is down: the request that follows fails, its
        // loading dialog must close, and the user stays on the login screen.
        failOffline(() -> answer(WX_ENTRY, auth(BaseResp.ErrCode.ERR_OK, "wx-code-4", state)));
        assertSame(login, device.top());
        assertFalse(UserManager.userInfo.isSign);
    }

    /**
     * Callback screens are registered under several package names. The last two names have only a
     * pay screen, so the auth answer is skipped for them.
     */
    @Test
    public void wxapiCopiesAreRegisteredAndHandleWeChatsAnswers() throws Exception {
        String[] packages = {"com.bradatia.baoha", "com.bradatia.baohb", "com.lorleria.baoba", "com.lorleria.baobb",
                "com.renmeren.baoja", "com.obroria.baotb", "com.renmeren.baojb"};
        for (String pkg : packages) {
            // The dots in the pattern match any character, which still matches these two names
            // exactly.
            if (!pkg.matches("com.obroria.baotb|com.renmeren.baojb")) {
                assertRegistered(pkg + ".wxapi.WXEntryActivity");
                // These answers carry no state, yet each must still produce a 2:code- event for
                // its package.
                answer(pkg + ".wxapi.WXEntryActivity", auth(BaseResp.ErrCode.ERR_OK, "code-" + pkg, null));
                assertTrue(pkg, events.contains("2:code-" + pkg));
            }
            assertRegistered(pkg + ".wxapi.WXPayEntryActivity");
            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // Reset so the toast read next can only come from this package's pay screen.
            ShadowToast.reset();
            answer(pkg + ".wxapi.WXPayEntryActivity", cancelled);
            assertEquals(pkg, "支付失败", ShadowToast.getTextOfLatestToast());
            // The pay screen finishes itself, so no Activity is left open.
            assertNull(device.top());
        }
    }

    @Test
    public void agreementMustBeTickedOnBothLoginScreens() {
        openMain();
        Activity sms = submitTips(true);
        ((EditText) sms.findViewById(R.id.phone_number)).setText("13800000007");
        ((EditText) sms.findViewById(R.id.code_number)).setText("123456");
        // Unticked on purpose: both the button and the keyboard's Go action must refuse to log in.
        agree(sms, false);
        sms.findViewById(R.id.login_btn).performClick();
        assertEquals("请先勾选同意协议和条款", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) sms.findViewById(R.id.code_number)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("请先勾选同意协议和条款", ShadowToast.getTextOfLatestToast());

        // wx_login closes the SMS screen and opens the WeChat login screen in its place.
        sms.findViewById(R.id.wx_login).performClick();
        device.run(500);
        assertNull(device.find(LoginSMSActivity.class));
        Activity login = device.top();
        agree(login, false);
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请先勾选同意协议和条款", ShadowToast.getTextOfLatestToast());
        // With the box unticked no Intent went out to WeChat.
        assertTrue(device.external.isEmpty());
        agree(login, true);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("snsapi_userinfo", sentToWeChat().scope);
    }

    @Test
    public void smsChecksThePhoneAndTheCode() {
        openMain();
        // As the next assertion shows, this value hides the WeChat button on the SMS screen.
        UserManager.config.xiansuo_login = "3";
        Activity sms = submitTips(true);
        assertEquals(View.GONE, sms.findViewById(R.id.wx_login).getVisibility());
        EditText phone = sms.findViewById(R.id.phone_number);
        TextView send = sms.findViewById(R.id.send_code);
        // Ten digits: the number is refused before any code is requested.
        phone.setText("1380000008");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000008");
        agree(sms, true);
        sms.findViewById(R.id.login_btn).performClick();
        // Logging in with no code gets the phone-or-code toast.
        assertEquals("请输入正确的手机号或验证码", ShadowToast.getTextOfLatestToast());
        send.performClick();
        assertTrue(device.runUntil(() -> TestServer.get().captchaFor("13800000008") != null, 5000));
        String code = TestServer.get().captchaFor("13800000008");
        ((EditText) sms.findViewById(R.id.code_number)).setText(code.replace(code.charAt(0), code.charAt(0) == '1' ? '2' : '1'));
        sms.findViewById(R.id.login_btn).performClick();
        device.run(1000);
        // A wrong code keeps the SMS screen open and signs nobody in.
        assertSame(sms, device.top());
        assertFalse(UserManager.userInfo.isSign);
        assertFalse(events.contains("1:loginOk"));
    }

    @Test
    public void weChatsRefusalsAndAForeignStateOnlyCloseWXEntry() {
        openMain();
        Activity login = submitTips(false);
        String state = sentToWeChat().state;
        answer(WX_ENTRY, auth(BaseResp.ErrCode.ERR_USER_CANCEL, null, state));
        answer(WX_ENTRY, auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null, state));
        // A code whose state differs from the one sent must be ignored, the same as the two
        // refusals.
        answer(WX_ENTRY, auth(BaseResp.ErrCode.ERR_OK, "wx-code-9", "forged"));
        device.run(1000);
        assertSame(login, device.top());
        // No event with id 2 may appear at all.
        assertFalse(events.toString().contains("2:"));
        assertFalse(UserManager.userInfo.isSign);
    }

    /** The user's step needs the network, which is down: its loading dialog must close. */
    private void failOffline(Runnable step) {
        // The server is stopped around the step and started again afterwards, even if an assertion
        // fails.
        TestServer.offline(() -> {
            step.run();
            // The step must already have shown a LoadingDialog by the time it returns.
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            // The dialog must close within 5 s once its request fails.
            assertTrue(device.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        });
    }

    /** A returning user opens the app for the first time since installing it. */
    private MainActivity openMain() {
        // Unlike TestServer.openMain, this leaves firstLogin unset and doesn't wait the extra 500
        // ms.
        device.launchApp();
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 10000));
        return (MainActivity) device.top();
    }

    /** The user taps 去登录 in the login prompt, with or without the lead flag stored. */
    private Activity submitTips(boolean lead) {
        // Stored before the tap: with xiansuo set, submit leads to the SMS screen, otherwise to
        // LoginActivity, as the tests here expect.
        SPUtils.put("xiansuo", lead ? "xiansuo" : "");
        shown(TipsLoginDialog.class).findViewById(R.id.submit).performClick();
        device.run(500);
        return device.top();
    }

    private MainActivity myTab(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // The bottom bar's last child is the my tab.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        device.run(500);
        return main;
    }

    private <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first and counts only showing dialogs, so a prompt shown again wins over
        // an earlier one that was closed.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The auth request the SDK handed to WeChat, read as WeChat reads it. */
    private SendAuth.Req sentToWeChat() {
        device.run(100);
        // device.external grows with every Intent sent outside the app, so the newest one is the
        // latest auth request.
        Intent sent = device.external.get(device.external.size() - 1);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilds the request from the Intent's extras the way WeChat's side would, exposing its
        // scope and state.
        return new SendAuth.Req(sent.getExtras());
    }

    private static SendAuth.Resp auth(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        return resp;
    }

    /** WeChat answers: it starts the app's callback screen with its message extras. */
    private void answer(String screen, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The extras pair the message content, which names the app's WeChat app id, with the SDK
        // version and the sender package, and the checksum extra is computed from those three.
        String content = "weixin://sendresp?appid=" + Super.getApplicationMeta("WX_APP_ID");
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        device.launch(new Intent().setClassName(app, screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm")));
    }

    private void assertRegistered(String screen) throws PackageManager.NameNotFoundException {
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0);
        // A callback screen only counts as registered if it is exported and uses the wxTranslucent
        // theme.
        assertTrue(screen, info.exported && info.theme == R.style.wxTranslucent);
    }

    /** Signs the phone's account in on the server and makes it the app's stored user. */
    private String signIn(String tel) {
        // Goes through Http directly rather than the screens: request a code, read it from the
        // server, log in, then store the uid and header as the app does.
        TestServer.<List<SearchJJList>>call(r -> Http.get().getSMSCode(tel, r));
        String code = TestServer.get().captchaFor(tel);
        // call returns null when the request fails, so a failed login ends in a
        // NullPointerException here.
        String uid = TestServer.<CreateApp>call(r -> Http.get().loginPhone(tel, code, r)).getUid();
        SPUtils.put("uid", uid);
        HttpManager.get().updateHeader("uid", uid);
        return uid;
    }

    private void assertLoggedOut(String uid) {
        assertTrue(device.runUntil(() -> !UserManager.userInfo.isSign, 5000));
        String newUid = SPUtils.getString("uid", "");
        // Logout must give a new, non-empty uid different from the old one, and the uid header
        // must follow it.
        assertFalse(newUid.isEmpty() || newUid.equals(uid));
        assertEquals(newUid, HttpLib.httpLibConfig.getHeaders().get("uid"));
        assertTrue(events.contains("1:"));
    }

    /** The user ticks or unticks the agreement checkbox as needed. */
    private static void agree(Activity screen, boolean agreed) {
        ImageView box = screen.findViewById(R.id.checkbox);
        // The current drawable's resource shows whether the box is ticked; it is clicked only when
        // that differs from the state wanted, so repeating the call changes nothing.
        if ((shadowOf(box.getDrawable()).getCreatedFromResId() == R.mipmap.checkbox_on) != agreed) {
            box.performClick();
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the visible rows, so entries scrolled off screen
        // count too.
        for (MyAboutAdapter.MyAboutItem item : ((MyAboutAdapter) list.getAdapter()).getData()) {
            titles.add(item.title);
        }
        return titles;
    }

    /** The user scrolls to the entry and taps it. */
    private void tap(RecyclerView list, String title) {
        int i = titles(list).indexOf(title);
        if (i < 0) {
            fail("no " + title);
        }
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // aren't laid out.
        list.scrollToPosition(i);
        device.run(100);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
