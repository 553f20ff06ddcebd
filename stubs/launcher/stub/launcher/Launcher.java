package stub.launcher;

import android.app.Application;
import android.net.Uri;

import com.sj.aksj.base.Super;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;

/**
 * Stands in for the phone: starts the stand-in API server on the port the manifest's API_URL
 * names, boots the app in Robolectric, the host here, as a device would from its launcher icon,
 * and stops the server at the end. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(Uri.parse(Super.getApplicationMeta("API_URL")).getPort());
        server.start();
        try {
            System.out.println("[device] application started: " + app.getClass().getName());
        } finally {
            server.stop();
        }
    }
}
