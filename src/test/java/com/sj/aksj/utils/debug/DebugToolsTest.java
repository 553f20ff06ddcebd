package com.sj.aksj.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sj.aksj.R;
import com.sj.aksj.TestServer;
import com.sj.aksj.base.Super;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.dialog.DeviceDialog;
import com.sj.aksj.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {
    private final Device device = new Device(false);

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) Super.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private DeviceDialog showDeviceDialog(boolean root) {
        DeviceDialog dialog = new DeviceDialog(TestServer.openMain(device), root);
        dialog.show();
        device.run(100);
        return dialog;
    }

    @Test
    public void deviceDialogListsTheDeviceAndCopiesARowOrAll() {
        DeviceDialog dialog = showDeviceDialog(false);
        RecyclerView list = dialog.findViewById(R.id.list);
        assertEquals(12, list.getAdapter().getItemCount());
        String uid = SPUtils.getString("uid", "");
        View first = list.getChildAt(0);
        assertEquals(" | uid | " + uid + " | 复制", Device.texts(first));
        first.findViewById(R.id.copy).performClick();
        assertEquals(uid, clipboard());
        assertEquals("已复制！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = showDeviceDialog(false);
        dialog.findViewById(R.id.copy_all).performClick();
        assertTrue(clipboard().startsWith("uid=" + SPUtils.getString("uid", "") + "\n"));
        assertTrue(clipboard().endsWith("url2=" + Super.getApplicationMeta("API_URL") + "\nurl3="
                + Super.getApplicationMeta("MAPS_URL") + "\npkg=com.sj.aksj\nlogin=未登录\n"));
        assertEquals("已复制全部！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rootVariantAddsReloadAndEnvironmentRows() {
        DeviceDialog dialog = showDeviceDialog(true);
        RecyclerView list = dialog.findViewById(R.id.list);
        list.scrollToPosition(13);
        device.run(100);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(" | 切换环境 | - | 复制", Device.texts(last));
        assertEquals(" | 重载 | - | 复制", Device.texts(list.getChildAt(list.getChildCount() - 2)));
        last.findViewById(R.id.copy).performClick();
        assertEquals("-", clipboard());
    }

    @Test
    public void shownMessageOpensFromItsNotification() throws Exception {
        Debug.show("定位失败: 超时");
        NotificationManager manager = (NotificationManager) Super.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).startsWith("调试日志  "));
        notification.contentIntent.send();
        assertTrue(device.runUntil(() -> device.top() instanceof DebugMessageActivity, 1000));
        assertTrue(Device.texts(device.top().getWindow().getDecorView()).endsWith(" 定位失败: 超时"));
    }
}
