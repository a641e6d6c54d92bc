package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravevel.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app's launcher activity in Robolectric, its host here, lets it run until
 * the splash has moved on, and prints the screen reached. Launch extras come as key=value arguments
 * (e.g. link=http://…). Run with: mvn -q test-compile exec:java [-Dexec.args="link=…"]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.extras", String.join("\n", args));
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Host.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (String extra : System.getProperty("start.extras", "").split("\n")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        SplashActivity splash = Host.launch(SplashActivity.class, intent);
        Host.runUntil(splash::isFinishing, 20000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            System.out.println("Opened outside the app: " + next.getAction() + " " + next.getData());
            return;
        }
        Activity screen = Host.follow();
        if (screen == null) {
            System.out.println("Still on " + splash.getClass().getSimpleName() + ": " + Host.texts(splash));
            return;
        }
        Host.run(3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
