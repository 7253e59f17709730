/*
 * Tests the splash screen. It checks that shortcuts are installed on the first launch only, that a
 * licence check switches SplashActivityAlias, that a touch or a closed ad leads to MainActivity,
 * and that an ad arriving late is not shown. The private fields splashThread and interstitialAd
 * are reached by reflection. Every launched splash is recorded and touched in @After, so its
 * thread ends before the next test. The stub ads fill only requests that name a test device and
 * answer on the main looper, so the tests must idle it.
 */
package fast.battery.charger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final List<SplashActivity> splashes = new ArrayList<>();

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splashes.add(splash);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * getDeclaredField does not search superclasses, so the field must be declared on the object's
     * own class.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Touches the splash, as the user would, and waits for the splash's thread to end. */
    static void touch(SplashActivity splash) throws Exception {
        // The arguments are down time, event time, action, x, y and meta state, which gives a
        // press at 0,0.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ((Thread) field(splash, "splashThread")).join(10000);
        // Runs whatever the thread posted to the main looper before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void loadTestAd(SplashActivity splash) throws Exception {
        ((InterstitialAd) field(splash, "interstitialAd")).loadAd(new AdRequest.Builder().addTestDevice("test").build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endSplashThreads() throws Exception {
        // Joining a thread that has already ended returns at once, so splashes that were already
        // touched are touched again without effect.
        for (SplashActivity splash : splashes) touch(splash);
    }

    @Test
    public void firstLaunchInstallsTwoShortcutsAndLaterLaunchesNone() {
        // Both launches share one application, so the expected list holds only the two shortcuts
        // from the first launch.
        launch();
        launch();

        List<String> shortcuts = new ArrayList<>();
        // The recorded broadcasts include everything sent in the test, so only install-shortcut
        // actions are kept, each written as "name > target class".
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction()))
                shortcuts.add(broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " > " + ((Intent)
                        broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getShortClassName());
        }
        assertEquals(List.of("One Tap > fast.battery.charger.app.ShortcutActivity",
                "Battery Saver > fast.battery.charger.app.SplashActivity"), shortcuts);
    }

    @Test
    public void licenceCheckRefusesAndSwitchesTheAliasAsTheRefusalSays() throws Exception {
        SplashActivity splash = launch();
        PackageManager pm = splash.getPackageManager();
        ComponentName alias = new ComponentName(splash, splash.getPackageName() + ".SplashActivityAlias");

        // The licence answer comes asynchronously. The loop polls for up to 30 s of real time and
        // idles the looper every 10 ms so posted callbacks can run, stopping as soon as the alias
        // leaves its default state.
        long deadline = System.currentTimeMillis() + 30000;
        while (pm.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
    }

    @Test
    public void touchEndsTheSplashAndOpensTheMainScreen() throws Exception {
        SplashActivity splash = launch();
        touch(splash);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadedInterstitialIsShownAndClosingItOpensTheMainScreen() throws Exception {
        SplashActivity splash = launch();
        // With idle running tasks posted during idling, the load, the show and the stub's
        // immediate close all complete here.
        loadTestAd(splash);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        touch(splash);
        // Ending the splash after the ad path must not start MainActivity again.
        assertNull(nextStarted());
    }

    @Test
    public void interstitialLoadedAfterTheSplashEndedIsNotShown() throws Exception {
        SplashActivity splash = launch();
        touch(splash);
        // Takes the start caused by the touch, so the null check below sees only what the late ad
        // causes.
        nextStarted();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // stderr is captured during the late load and restored in finally even if loading throws;
        // the check below requires that nothing mentioning displayInterstitial was written.
        System.setErr(new PrintStream(err, true));
        try {
            loadTestAd(splash);
        } finally {
            System.setErr(stderr);
        }
        assertFalse(err.toString().contains("displayInterstitial"));
        assertNull(nextStarted());
    }
}
