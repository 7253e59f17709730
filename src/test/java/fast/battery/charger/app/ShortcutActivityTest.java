/*
 * Tests the one-tap shortcut screen. After 2.5 s of virtual looper time it must have applied the
 * power-saving settings, turned Bluetooth off, logged that the app is running, opened the finished
 * screen and finished itself. The second test empties the process list, so AppRunningChecker finds
 * no match and the not-running message is expected.
 */
package fast.battery.charger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {

    /**
     * Returns true if any log entry under the tag has exactly this message text.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void oneTapOptimisesTheDeviceAndOpensTheFinishedScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on first, so that turning it off can be observed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        // idleFor runs the delayed tasks that fall due within 2.5 s; anything scheduled later
        // would not have run by the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        ContentResolver settings = app.getContentResolver();
        // The expected values are brightness 20, auto-rotation off (0) and a screen-off timeout of
        // 20000 ms.
        assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(20000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_SILENT,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(logged("App Status", "App is Running"));
        assertEquals(ShortcutFinishedActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void logsThatTheAppIsNotRunningWhenItsProcessIsMissing() {
        Context app = RuntimeEnvironment.getApplication();
        // An empty list, rather than null, lets isAppRunning loop over nothing and return false.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());

        Robolectric.buildActivity(ShortcutActivity.class).setup();

        // The assertion follows setup with no idling, so the status must be logged by then.
        assertTrue(logged("App Status", "App is Not Running"));
    }
}
