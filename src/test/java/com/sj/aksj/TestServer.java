package com.sj.aksj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.sj.aksj.base.Super;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.ui.activity.MainActivity;
import com.sj.aksj.utils.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stub.launcher.Device;
import stub.server.ApiServer;

/**
 * The stand-in server in-process, on the port the manifest's API_URL names, and the waits for
 * its answers on the main looper.
 */
public final class TestServer {
    /**
     * One server per test process, shared by every test that calls get.
     */
    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            // The port comes from API_URL, so the app's own requests reach this server.
            // Synchronized so two callers never start two servers.
            server = new ApiServer(Uri.parse(Super.getApplicationMeta("API_URL")).getPort());
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The network is down while `during` runs: the server stops, and starts again after it. */
    public static void offline(Runnable during) {
        get().stop();
        // The restart sits in finally, so a failing `during` still leaves the server up for the
        // next test.
        try {
            during.run();
        } finally {
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens the app as a returning user and waits for the main screen. */
    public static MainActivity openMain(Device device) {
        get();
        // Stored before launchApp so the app reads them as it starts.
        SPUtils.put("isFirstInstallThisApp", false);
        SPUtils.put("firstLogin", true);
        device.launchApp();
        // Fails the test if MainActivity is not on top within 10000.
        if (!device.runUntil(() -> device.top() instanceof MainActivity, 10000)) {
            fail("the main screen did not open");
        }
        device.run(500);
        return (MainActivity) device.top();
    }

    /** Gives the device a GPS fix in the city. */
    public static void locateIn(String city) {
        BDLocation location = new BDLocation();
        // The coordinates are the same whatever the city. Only the city name changes.
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setCity(city);
        LocationClient.setDeviceLocation(location);
    }

    /** What a browser gets at this address: status 200 and an HTML page, whose text it returns. */
    public static String page(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The url is the message, so a failure names the address.
        assertEquals(url, 200, connection.getResponseCode());
        // startsWith, because the content type may carry a charset.
        assertTrue(url, connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // The body is decoded as UTF-8 whatever charset the server names.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each pass idles the main looper, where the answers
        // are delivered, then sleeps 5 ms so other threads can work.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Makes one Http call and waits for its end; the data it succeeded with, or null. */
    public static <T> T call(Consumer<HttpLibResult<T>> request) {
        get();
        // Atomic holders because the anonymous callback needs effectively final targets.
        AtomicReference<T> data = new AtomicReference<>();
        AtomicBoolean over = new AtomicBoolean();
        request.accept(new HttpLibResult<T>() {
            @Override
            public void success(T result) {
                data.set(result);
            }

            @Override
            public void over() {
                over.set(true);
            }
        });
        // The wait ends on over, not on success, so a failed call returns null.
        waitFor(over::get);
        return data.get();
    }
}
