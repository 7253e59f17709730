/*
 * Runs the launch as a single Robolectric test of 100 steps. Each step sets up the activity that
 * is due, sleeps 100 ms of real time, advances the main looper by 100 ms of virtual time, then
 * takes the next activity the app asked to start. The whole run therefore covers about ten
 * seconds.
 */
package fast.battery.charger.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Does the home screen's part: launches the app's start (SplashActivity, or ShortcutActivity
 * with -Dstart=shortcut), runs the main looper in step with the clock for a while, opens each
 * activity that the app starts and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Sends the app's Log output to standard output, which is what prints the app's log.
        ShadowLog.stream = System.out;
        Class<?> first = "shortcut".equals(System.getProperty("start")) ? ShortcutActivity.class : SplashActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
        for (int step = 0; step < 100; step++) {
            if (intent != null) {
                System.out.println("launcher: starting " + intent);
                // An intent without a component, such as a plain view of a web address, is only
                // printed and not opened.
                if (intent.getComponent() != null)
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
            // The real sleep gives threads started by the app wall-clock time to run, while
            // idleFor moves the looper's virtual clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This is null when nothing was started, and the next step then only waits.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }
}
