// Stands in for the phone's activity manager and its user under Robolectric: launches the
// activities and services the app starts, keeps the back stack, hands results back, answers
// permission requests, and runs the main looper and its clock while the app's requests are
// answered.
package stub.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.baidu.location.LocationClient;
import com.sj.aksj.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class Device {
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    private final Map<Activity, Activity> starters = new IdentityHashMap<>();
    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Intents for other apps (home screen, settings, stores). */
    public final List<Intent> external = new ArrayList<>();
    /** What the user answers to permission requests. */
    public boolean grantPermissions = true;
    private final boolean print;
    private Activity front;
    private int dialogsSeen;

    private static Device current;

    public Device(boolean print) {
        this.print = print;
        // One app process at a time: whatever an earlier run left open is closed.
        if (current != null) {
            current.shutdown();
        }
        current = this;
        // A new process starts with ButterKnife's click gate open. Robolectric keeps static fields
        // between tests but drops the posted runnable that would reopen a gate closed by a click.
        try {
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new process has no GPS fix and no city yet; Robolectric keeps the static ones.
        LocationClient.setDeviceLocation(null);
        UserManager.setMyAddress("");
        // The phone's clock shows the real time; the app reads the clock Robolectric keeps.
        if (SystemClock.uptimeMillis() < System.currentTimeMillis()) {
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        }
        // A phone's shared storage is mounted, and its public folders lie in it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** Taps the app's icon: the manifest's launcher activity. */
    public Activity launchApp() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity launch(Intent intent) {
        start(intent);
        update();
        return top();
    }

    private Activity start(Intent intent) {
        Activity below = top();
        if (below != null) {
            controller(below).pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Always a new instance on top of the stack. Launch modes and intent flags such as
            // FLAG_ACTIVITY_CLEAR_TOP, which the platform honors, are ignored.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.isFinishing()) {
            controller(below).stop();
        }
        report();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The open screen of this type, or null. */
    public <T extends Activity> T find(Class<T> type) {
        for (ActivityController<? extends Activity> c : stack) {
            if (type.isInstance(c.get())) {
                return type.cast(c.get());
            }
        }
        return null;
    }

    /** Runs the app for this long on its clock. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += STEP_MS) {
            step();
        }
    }

    /** Runs the app until the condition holds; false if it does not within the time. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis; t += STEP_MS) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private void shutdown() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop();
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // An earlier test's app is gone with its looper; only its callbacks are left.
                controller.get().finish();
            }
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** The user leaves the app for this long (home screen) and comes back to it. */
    public void leaveAndReturn(long millis) {
        ActivityController<? extends Activity> controller = stack.peek();
        controller.pause().stop();
        run(millis);
        controller.restart().resume();
        update();
    }

    /** The screen in front is rotated: the system saves its state and restores it in a new instance. */
    public void rotate() {
        stack.peek().recreate();
        update();
    }

    /** Presses the back key on the screen in front. */
    public void back() {
        Activity activity = top();
        boolean finishing = activity.isFinishing();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Robolectric's Activity.onBackPressed marks the screen finished without calling its
        // finish(); the platform's calls finish(), which a screen may override.
        if (!finishing && activity.isFinishing()) {
            shadowOf(activity).resetIsFinishing();
            activity.finish();
        }
        update();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        update();
    }

    /** Starts what the app asked for, closes what finished, answers permission requests. */
    private void update() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Activity starter = top();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                answerPermissions(starter, intent);
                continue;
            }
            ShadowActivity.IntentForResult forResult = starter == null ? null : shadowOf(starter).peekNextStartedActivityForResult();
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                // Nothing opens for these and no result ever comes back, so a screen that started
                // one for a result keeps waiting. The platform would deliver a result.
                external.add(intent);
                log("[device] the app hands to the system: " + intent);
                continue;
            }
            Activity started = start(intent);
            if (forResult != null && forResult.intent == intent) {
                shadowOf(starter).getNextStartedActivityForResult();
                starters.put(started, starter);
                requestCodes.put(started, forResult.requestCode);
            }
        }
        while (!stack.isEmpty()) {
            Activity finished = null;
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().isFinishing()) {
                    finished = c.get();
                    break;
                }
            }
            if (finished == null) {
                break;
            }
            close(finished);
        }
        report();
    }

    /**
     * The system's permission screen: the user answers, and the screen that asked gets the answer
     * as the platform hands it back, which ends its pending request.
     */
    private void answerPermissions(Activity asker, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every permission in one request gets the same answer, whereas a user on a phone may
        // allow some and deny others.
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            shadowOf(app).grantPermissions(names);
        }
        log("[device] the user answers the permission request: " + (grantPermissions ? "allow" : "deny"));
        shadowOf(asker).getNextStartedActivityForResult();
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private void close(Activity finished) {
        boolean wasTop = finished == top();
        ActivityController<? extends Activity> controller = controller(finished);
        stack.remove(controller);
        // This screen is stopped and destroyed before the screen below gets its result and
        // resumes. The platform resumes that screen first, and only then stops and destroys this
        // one.
        controller.pause().stop().destroy();
        Activity starter = starters.remove(finished);
        Integer requestCode = requestCodes.remove(finished);
        if (starter != null && stack.contains(controller(starter))) {
            shadowOf(starter).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.peek().restart().resume();
            report();
        }
        if (stack.isEmpty()) {
            log("[device] the app has no screen left");
        }
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        return null;
    }

    private void report() {
        Activity top = top();
        if (top != null && top != front) {
            front = top;
            log("[device] screen: " + top.getClass().getSimpleName() + texts(top.getWindow().getDecorView()));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            log("[device] dialog: " + d.getClass().getSimpleName() + (d.getWindow() == null ? "" : texts(d.getWindow().getDecorView())));
        }
    }

    /** The texts a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(" | ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void log(String line) {
        if (print) {
            System.out.println(line);
        }
    }
}
