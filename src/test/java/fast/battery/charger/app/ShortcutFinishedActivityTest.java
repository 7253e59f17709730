/*
 * Tests the screen shown after the one-tap run. Its native ad's load answer must be logged, and
 * the close and home buttons must finish it, with home also opening MainActivity. The antivirus
 * button opens a market: link. When only the web link has a handler and unhandled starts fail, the
 * button must open the web address instead.
 */
package fast.battery.charger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.myandroidbatterylifesaverandroidtools.googleplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutFinishedActivityTest {

    /**
     * A new instance is made per test, so each test reads the recorded starts of its own
     * application.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private ShortcutFinishedActivity open() {
        ShortcutFinishedActivity finished = Robolectric.buildActivity(ShortcutFinishedActivity.class).setup().get();
        // Idling runs the ad answer that the stub posted to the main looper, which is what
        // produces the log the first test reads.
        shadowOf(Looper.getMainLooper()).idle();
        return finished;
    }

    @Test
    public void finishedScreenLoadsItsNativeAdAndCloses() {
        ShortcutFinishedActivity finished = open();
        // get(0) reads the first message logged under this tag.
        assertEquals("Native ad loaded with success", ShadowLog.getLogsForTag("Native ad loaded").get(0).msg);

        finished.findViewById(R.id.closeButton).performClick();
        assertTrue(finished.isFinishing());
    }

    @Test
    public void antivirusButtonOpensTheStoreOrElseTheWebAddress() {
        ShortcutFinishedActivity finished = open();
        finished.findViewById(R.id.antivirusButton).performClick();
        // Before checkActivities is turned on, Robolectric records a start even when nothing
        // handles the intent, so the market link is what appears.
        assertEquals("market://details?id=com.example.myandroidantivirus", app.getNextStartedActivity().getDataString());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.myandroidantivirus");
        // Only the web intent is given a handler.
        shadowOf(finished.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // From here on, starting an intent with no handler throws, so the market link fails and
        // the web address is expected.
        app.checkActivities(true);
        finished.findViewById(R.id.antivirusButton).performClick();
        assertEquals(web, app.getNextStartedActivity().getData());
    }

    @Test
    public void homeButtonLeavesAndOpensTheMainScreen() {
        ShortcutFinishedActivity finished = open();
        finished.findViewById(R.id.homeButton).performClick();

        assertTrue(finished.isFinishing());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
