package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravevel.view.activity.SplashActivity;

import devlight.io.library.ntb.NavigationTabBar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        if (!Host.runUntil(splash::isFinishing, 20000)) {
            System.out.println("Still on SplashActivity: " + Host.texts(splash));
            return;
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            System.out.println("The splash finished and opened outside the app: " + next.getAction() + " " + next.getData());
            return;
        }
        Activity screen = Host.follow();
        Host.run(3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    /** Prints the texts shown: the tab bar on one line (the open tab in brackets), a list's first rows one a line. */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof NavigationTabBar || view instanceof RecyclerView) {
            ViewGroup group = (ViewGroup) view;
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < Math.min(5, group.getChildCount()); i++) {
                String texts = String.join(" | ", Host.texts(group.getChildAt(i)));
                rows.add(group.getChildAt(i).isSelected() ? "[" + texts + "]" : texts);
            }
            System.out.println(indent + (view instanceof RecyclerView
                    ? "List:\n" + indent + "  " + String.join("\n" + indent + "  ", rows) : "Tabs: " + String.join(" | ", rows)));
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Of a pager's pages, only the one on screen.
                if (!(view instanceof ViewPager) || group.getChildAt(i).getLeft() == view.getScrollX()) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
