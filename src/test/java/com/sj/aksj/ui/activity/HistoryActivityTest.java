/*
 * Drives the history screen on a Device after opening it from the main screen. A device location
 * set after the screen is up must move the map to its latitude at zoom 14.5. Hand-built touch
 * events then drag the year strip, and it must come to rest on a whole multiple of one item's
 * width. Finally reflection reaches the screen's location client, which must be running while the
 * screen shows and stopped once back is pressed.
 */
package com.sj.aksj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.sj.aksj.R;
import com.sj.aksj.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stub.launcher.Device;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final Device device = new Device(false);

    @Test
    public void mapFollowsTheFixOnceAllowedAndTheYearStripSnapsToAWholeYear() throws Exception {
        MainActivity main = TestServer.openMain(device);
        main.findViewById(R.id.history_btn).performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof HistoryActivity, 2000));
        HistoryActivity history = (HistoryActivity) device.top();
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Set only after the screen is open, so the map has to follow a location that arrives
        // later, not just one read at start.
        LocationClient.setDeviceLocation(fix);
        device.run(500);
        MapStatus status = ((MapView) history.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(31.23, status.target.latitude, 1e-6);
        assertEquals(14.5f, status.zoom, 0f);

        RecyclerView years = history.findViewById(R.id.list);
        long t = SystemClock.uptimeMillis();
        // Touches go through the vertical middle of the strip, so they land on its items.
        float y = years.getHeight() / 2f;
        years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 13 px, 50 ms apart, drag from x 200 to x 330 in 500 ms; the lift comes
            // another 500 ms later at the same x.
            years.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 200 + i * 13, y, 0));
        }
        years.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 330, y, 0));
        device.run(1000);
        // Assumes equal-width items: with items 100 px wide, an offset of 300 passes and 330
        // fails.
        assertEquals(0, years.computeHorizontalScrollOffset() % years.getChildAt(0).getWidth());

        // Reads a private field by name, so renaming it in HistoryActivity breaks this test.
        Field field = HistoryActivity.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        LocationClient client = (LocationClient) field.get(history);
        assertTrue(client.isStarted());
        device.back();
        assertFalse("leaving the screen stops its location client", client.isStarted());
    }
}
