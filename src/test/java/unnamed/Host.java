package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.bravevel.core.view.activity.MainTabsActivity;
import com.bravevel.view.activity.SplashActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalServer;

/**
 * The host's part, as a phone does it: starts the local replacement server, launches activities the
 * app asks for, and lets the main looper run while real background threads finish their work.
 */
public final class Host {
    private Host() {}

    /** Starts the local replacement server on its seed, and gives the device its id as a phone has one. */
    public static void startServer() {
        LocalServer.ensureStarted();
        LocalServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // butterknife's click debounce is one static flag, set again by a post to the main looper:
        // a post the last test's looper never ran would swallow this test's first click.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request to the local server (e.g. "GET", "CHAT.json"); answers the body. */
    public static String http(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.BASE + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app as the launcher does and answers the home screen the splash moves on to. */
    public static MainTabsActivity home() throws Exception {
        startServer();
        return (MainTabsActivity) afterSplash(null);
    }

    /** Launches the splash with the intent (null: as the launcher does) and answers the screen it moves on to. */
    public static Activity afterSplash(Intent intent) throws Exception {
        SplashActivity splash = launch(SplashActivity.class, intent);
        runUntil(splash::isFinishing, 20000);
        return follow();
    }

    /** Launches the activity the app started last, as the system would; null if none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper, in steps of 100 ms of its clock, until the condition holds or time runs out. */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return true;
    }

    /** Runs the main looper for the given span of its clock, letting background threads catch up. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /**
     * Lets the app's own background work (threads running its code) end, and runs what it posted to
     * the main looper; a test that ends earlier would leave it to land in the next test.
     */
    public static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (appWorkRunning() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey() != Thread.currentThread()
                        && (frame.getClassName().startsWith("com.bravevel.") || frame.getClassName().startsWith("unnamed."))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts the activity shows, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view shows (a row, a dialog's window), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Taps the view, then runs the main looper once, as butterknife's click debounce needs before the next tap. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
