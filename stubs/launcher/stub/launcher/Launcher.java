package stub.launcher;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the phone: boots the app in Robolectric, the host here, as a device would from
 * its launcher icon. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[device] application started: " + app.getClass().getName());
    }
}
