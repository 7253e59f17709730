/*
 * Checks that the main screen builds its four detail rows from the battery broadcast. It also
 * checks that ending the splash while the main screen is active opens nothing new. The first test
 * posts a sticky broadcast before creating the activity, because onCreate reads it only once. The
 * second relies on onStart having set MainActivity.active.
 */
package fast.battery.charger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.myandroidbatterylifesaverandroidtools.googleplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenListsTheBatteryDetails() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // This must come before setup, since onCreate reads the sticky intent only at that moment.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.detailList);
        ListAdapter adapter = list.getAdapter();

        assertEquals(4, adapter.getCount());
        // These are traced from the extras: 40*100/200 = 20 %, 315/10 = 31.5 °C, and the voltage
        // and technology as given.
        String[] values = {"20 %", "31.5 °C", "3900 mV", "Li-ion"};
        for (int row = 0; row < values.length; row++) {
            // A null convertView makes the adapter build a fresh row view for each call.
            View view = adapter.getView(row, null, list);
            assertEquals(values[row], ((TextView) view.findViewById(R.id.text_detail_value)).getText().toString());
            assertNotNull(((ImageView) view.findViewById(R.id.detailImageView)).getDrawable());
        }
        // The name column shows the default-locale text of the detail_temperature string.
        assertEquals("Temperature",
                ((TextView) adapter.getView(1, null, list).findViewById(R.id.text_detail_name)).getText().toString());
        // Running the lifecycle through stop calls onStop, which clears the static active flag
        // that setup set to true.
        controller.pause().stop().destroy();
    }

    @Test
    public void splashEndDoesNotOpenTheMainScreenWhileItIsShown() throws Exception {
        // The main screen is started first, so active is true when the splash ends.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // touch waits for the splash thread and idles the looper, so any start request would
        // already be recorded.
        SplashActivityTest.touch(splash);

        // Null means the splash did not start MainActivity a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.pause().stop().destroy();
    }
}
