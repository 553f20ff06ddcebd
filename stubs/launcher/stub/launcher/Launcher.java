// Stands in for the phone and its user: starts the stand-in API server on the port the
// manifest's API_URL names, boots the app in Robolectric, the host here, from its launcher icon,
// goes through the first install as a user does (agrees, allows the permissions, swipes the
// guide, taps start), then opens the app again as a returning user; it prints each screen that
// comes to the front with its texts, and stops the server at the end. Run it with the README's
// start command.
package stub.launcher;

import android.app.Activity;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.sj.aksj.R;
import com.sj.aksj.base.Super;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.ui.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        ApiServer server = new ApiServer(Uri.parse(Super.getApplicationMeta("API_URL")).getPort());
        server.start();
        try {
            Device device = new Device(true);
            BDLocation fix = new BDLocation();
            fix.setLatitude(31.2304);
            fix.setLongitude(121.4737);
            fix.setCity("上海市");
            // LocationClient here is the stub, which takes this fix from the test; the Baidu SDK
            // has no such setter and gets its fixes from the device.
            LocationClient.setDeviceLocation(fix);
            System.out.println("[device] GPS fix: 上海市 (31.2304, 121.4737)");
            System.out.println("[device] first install: tapping the app's icon");
            device.launchApp();
            device.runUntil(() -> device.top() instanceof PermissionActivity, 10000);
            if (device.top() instanceof PermissionActivity) {
                System.out.println("[user] taps 同意");
                device.top().findViewById(R.id.yes).performClick();
                device.run(1000);
                Activity start = device.top();
                ViewPager pager = start.findViewById(R.id.viewPager);
                for (int page = 1; page < 3; page++) {
                    System.out.println("[user] swipes to guide page " + (page + 1));
                    pager.setCurrentItem(page);
                    device.run(500);
                }
                System.out.println("[user] taps the start button");
                start.findViewById(R.id.start_btn).performClick();
            }
            device.runUntil(() -> device.top() instanceof MainActivity, 15000);
            device.run(5000);
            System.out.println("[device] the user opens the app again (returning user)");
            device.launchApp();
            device.runUntil(() -> device.top() instanceof MainActivity, 15000);
            device.run(6000);
        } finally {
            server.stop();
        }
    }
}
