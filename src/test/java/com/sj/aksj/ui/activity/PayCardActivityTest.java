/*
 * Robolectric tests of PayCardActivity and its payment callbacks. Every test enters as a returning
 * user with the main screen on top, then reaches the pay page from the My tab, from search through
 * PayManager.goPay, or by launching it directly. Orders are followed on the ApiServer through
 * lastOrderId and markPaid. A WeChat reply counts toward VIP only when the server has marked that
 * order paid. setPayType changes the layout for one position, and the After method sets it back so
 * the next test sees the data file's layout again.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.base.AppConfig;
import com.sj.aksj.http.Urls;
import com.sj.aksj.manager.PayManager;
import com.sj.aksj.manager.UserManager;
import com.sj.aksj.ui.dialog.ExitPayDialog;
import com.sj.aksj.utils.SPUtils;
import com.sj.aksj.wxapi.WXEntryActivity;
import com.sj.aksj.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.Objects;

import stub.launcher.Device;
import stub.server.ApiServer;

/**
 * The pay page as the server lays it out for each position (data.json pay.positions), paid
 * through the real WeChat and Alipay SDKs. The test plays the WeChat app: it hands its answer to
 * the app's entry activity with the extras the SDK's handleIntent checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCardActivityTest {
    private final Device device = new Device(false);
    /**
     * This server is the same one TestServer serves to the app, so orders the app creates show up
     * here.
     */
    private final ApiServer server = TestServer.get();
    private MainActivity main;

    @Before
    public void openAsReturningUser() {
        // With the first-install flag false and firstLogin set, the launch skips first-run
        // handling and ends on MainActivity.
        SPUtils.put("isFirstInstallThisApp", false);
        SPUtils.put("firstLogin", true);
        device.launchApp();
        assertTrue(device.runUntil(() -> device.top() instanceof MainActivity, 10000));
        main = (MainActivity) device.top();
    }

    @After
    public void payPagesFromTheData() {
        // Resets the MainActivity position to type 0 after tests that switched it to Alipay (6) or
        // H5 (2).
        server.setPayType("MainActivity", 0);
    }

    private PayCardActivity openFromMyTab() {
        ViewGroup bar = main.findViewById(R.id.bottomBar);
        // Uses the last child, whatever the tab count, because the My tab is the final one.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        device.run(200);
        main.findViewById(R.id.get_vip_btn).performClick();
        return payPage();
    }

    private PayCardActivity payPage() {
        assertTrue(device.runUntil(() -> device.top() instanceof PayCardActivity, 5000));
        // The extra 200 ms lets the page bind its plans before the caller reads its views.
        device.run(200);
        return (PayCardActivity) device.top();
    }

    /** Taps 立即开通 and returns the order the server made for it. */
    private String submit(PayCardActivity page) {
        // The id from before the tap is saved so the wait below ends only when a new order exists,
        // not when an earlier test's order is seen.
        String before = server.lastOrderId();
        page.findViewById(R.id.submit_text).performClick();
        assertTrue(device.runUntil(() -> !Objects.equals(before, server.lastOrderId()), 5000));
        device.run(200);
        return server.lastOrderId();
    }

    private void weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response fields go into extras the same way the SDK sends them, so the entry
        // activity's handleIntent can read them back.
        resp.toBundle(extras);
        device.launch(new Intent(main, entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(null, Build.SDK_INT, "com.tencent.mm")));
    }

    private static PayResp payResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The price in the pay bar (the plan cards have a money view too). */
    private static String price(Activity page) {
        // Starts from submit_text's parent so it reads the pay bar's money view and not the first
        // plan card's.
        return ((TextView) ((View) page.findViewById(R.id.submit_text).getParent()).findViewById(R.id.money)).getText().toString();
    }

    @Test
    public void aPayPageWithoutItsDataClosesWithAToast() {
        // Launched with no extras, the page shows the error toast and finishes, which leaves main
        // on top.
        device.launch(new Intent(main, PayCardActivity.class));
        device.run(300);
        assertEquals("页面信息请求错误, 请稍后再试", ShadowToast.getTextOfLatestToast());
        assertSame(main, device.top());
    }

    @Test
    public void myTabOpensTheSuperCardPageAndBackAsksBeforeLeaving() {
        PayCardActivity page = openFromMyTab();
        RecyclerView list = page.findViewById(R.id.pay_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, page.findViewById(R.id.super_vip_card).getVisibility());
        assertEquals("超级会员", text(page, R.id.super_title));
        assertEquals("199", text(page, R.id.super_money));
        // The pay bar shows 99.9 while the super card shows 199, so the two amounts are separate
        // views with separate values.
        assertEquals("99.9", price(page));
        assertEquals(View.GONE, page.findViewById(R.id.zfb_type).getVisibility());

        device.back();
        // Back does not leave the page; it opens ExitPayDialog and the page stays on top.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitPayDialog);
        assertSame(page, device.top());
        // The exit button is tapped only after 2100 ms of device time.
        device.run(2100);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        device.run(300);
        assertSame(main, device.top());
    }

    @Test
    public void aCityOnTheCheckListGetsTheAlternateExitArtwork() {
        TestServer.locateIn("杭州市");
        device.run(100);
        openFromMyTab();
        device.back();
        View root = ShadowDialog.getLatestDialog().findViewById(R.id.root_layout);
        // getCreatedFromResId shows which drawable the dialog's root background was built from.
        assertEquals(R.mipmap.exit_pay_dialog_back, shadowOf(root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void weChatPayMakesTheUserVipOnlyOnceTheOrderIsPaid() {
        String order = submit(openFromMyTab());
        // The app keeps the server's order id in AppConfig.orderId.
        assertEquals(order, AppConfig.orderId);
        weChatAnswers(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_OK));
        // A success reply shows the done toast and returns to main, but because the order is
        // unpaid on the server the user does not become VIP.
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        assertTrue(device.runUntil(() -> device.top() == main, 5000));
        assertFalse(UserManager.userInfo.isVip);

        // The second round marks the new order paid before replying, and only then is VIP granted.
        server.markPaid(submit(openFromMyTab()));
        weChatAnswers(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_OK));
        assertTrue(device.runUntil(() -> device.top() == main, 5000));
        assertTrue(UserManager.userInfo.isVip);
    }

    @Test
    public void weChatCancelKeepsThePageWithoutACheck() {
        PayCardActivity page = openFromMyTab();
        server.markPaid(submit(page));
        // The order is already paid, yet the cancel reply shows the failure toast, leaves the page
        // open and grants no VIP, so the server is not asked.
        weChatAnswers(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        device.run(1000);
        assertSame(page, device.top());
        assertFalse(UserManager.userInfo.isVip);
    }

    @Test
    public void theChosenPlanIsTheOnePaidFor() {
        PayCardActivity page = openFromMyTab();
        RecyclerView list = page.findViewById(R.id.pay_list);
        // Picking plan 0 sets the bar price to 29.9, selects that card alone and hides select_vip.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        device.run(100);
        assertEquals("29.9", price(page));
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.isSelected());
        assertEquals(View.GONE, page.findViewById(R.id.select_vip).getVisibility());

        // The page's own get_vip_btn switches to the super card: the price goes to 199, select_vip
        // shows and plan 0 is deselected.
        page.findViewById(R.id.get_vip_btn).performClick();
        device.run(100);
        assertEquals("199", price(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.select_vip).getVisibility());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        server.markPaid(submit(page));
        weChatAnswers(WXPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_OK));
        assertTrue(device.runUntil(() -> device.top() == main, 5000));
        // 3000 days is 3000 * 86400 = 259,200,000 seconds, so the paid super plan must push
        // vip_time more than that past now.
        assertTrue(UserManager.userInfo.vip_time > Instant.now().getEpochSecond() + 3000 * 86400L);
    }

    @Test
    public void searchGetsTheGridAndPaysInTheMiniProgram() {
        Activity search = device.launch(new Intent(main, SearchActivity.class));
        PayManager.goPay(search);
        PayCardActivity page = payPage();
        RecyclerView list = page.findViewById(R.id.pay_list);
        // From search the page shows 4 plans and no super card.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, page.findViewById(R.id.super_vip_card).getVisibility());
        String order = submit(page);
        assertEquals(order, AppConfig.orderId);

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The mini program reply is read from the rspMsg field of extMsg, and the failure text
        // keeps the pay page open.
        resp.extMsg = "{\"rspMsg\":\"支付失败\"}";
        weChatAnswers(WXEntryActivity.class, resp);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertSame(page, device.top());

        server.markPaid(order);
        resp.extMsg = "{\"rspMsg\":\"支付成功\"}";
        weChatAnswers(WXEntryActivity.class, resp);
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        // After success the page closes back to the search screen that called goPay, not to main.
        assertTrue(device.runUntil(() -> device.top() == search, 5000));
        assertTrue(UserManager.userInfo.isVip);
    }

    @Test
    public void alipayFailsWithoutTheAlipayAppAndTheUserStaysNonVip() {
        // Pay type 6 shows only the Alipay option, so wx_type is GONE.
        server.setPayType("MainActivity", 6);
        PayCardActivity page = openFromMyTab();
        assertEquals(View.GONE, page.findViewById(R.id.wx_type).getVisibility());
        ((RecyclerView) page.findViewById(R.id.pay_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        device.run(100);
        assertEquals("29.9", price(page));
        submit(page);
        // The wait is up to 30000 ms because the Alipay SDK has to fail on its own first, here for
        // lack of the Alipay app.
        assertTrue(device.runUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertSame(page, device.top());
        assertFalse(UserManager.userInfo.isVip);
    }

    @Test
    public void theH5PageLoadsOverTheVideoAndHandsWalletLinksToTheSystem() {
        // Pay type 2 sends the submit tap to WebPayActivity and creates no order.
        server.setPayType("MainActivity", 2);
        openFromMyTab().findViewById(R.id.submit_text).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof WebPayActivity, 5000));
        Activity web = device.top();
        WebView view = web.findViewById(R.id.webView);
        // The page URL is PayMessageMF with shop_id=3 and the uid stored in SPUtils.
        assertEquals(Urls.PayMessageMF + "?shop_id=3&uid=" + SPUtils.getString("uid", ""), shadowOf(view).getLastLoadedUrl());
        VideoView video = web.findViewById(R.id.video_view);
        assertEquals("android.resource://com.sj.aksj/" + R.raw.paghe_video, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx1"));
        device.run(100);
        assertEquals("weixin://wap/pay?prepayid=wx1", device.external.get(device.external.size() - 1).getDataString());
    }
}
