/*
 * Checks what the application does on start under Robolectric. One test checks that the app built
 * from the manifest is the singleton, that HttpLib's release base URL equals the manifest's
 * API_URL meta-data, and that a LocationService start was requested. The other speaks raw HTTP to
 * a local server on port 9999. It expects an existing page under /web to come back as HTML, and a
 * missing page or any path with .. segments to get 404.
 */
package com.sj.aksj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sj.aksj.http.base.HttpLib;
import com.sj.aksj.manager.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void applicationFromManifestStartsItsServices() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertEquals(Super.getApplicationMeta("API_URL"), HttpLib.httpLibConfig.getReleaseBaseUrl());
        // Only the first started service is checked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void assetServerServesAssetsAndRefusesTheRest() throws Exception {
        // Makes Robolectric create the application before the socket connects.
        RuntimeEnvironment.getApplication();
        String page = get("/web/terms.html");
        assertTrue(page, page.startsWith("HTTP/1.1 200"));
        assertTrue(page, page.contains("Content-Type: text/html"));
        assertTrue(page, page.contains("服务协议"));
        assertTrue(get("/web/missing.html").startsWith("HTTP/1.1 404"));
        // Both the slash and the backslash form of .. get 404, even though each would resolve to
        // the page that exists.
        assertTrue(get("/web/../web/terms.html").startsWith("HTTP/1.1 404"));
        assertTrue(get("/web\\..\\web/terms.html").startsWith("HTTP/1.1 404"));
    }

    /** A raw request, so that the path reaches the server exactly as written. */
    private static String get(String path) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", 9999)) {
            OutputStream out = socket.getOutputStream();
            // Connection: close makes the server end the stream after one response, so reading to
            // end of input returns all of it.
            out.write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            // With \A as the delimiter, next() returns everything up to end of stream, status line
            // and headers included.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
