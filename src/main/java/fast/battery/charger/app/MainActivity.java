/*
 * Builds the main screen from a one-time snapshot of the battery state. onCreate reads level,
 * temperature, voltage and technology from the sticky battery broadcast, formats each as text, and
 * hands parallel name, value and icon arrays to DetailListAdapter for the list. onStart and onStop
 * keep the public static active flag true exactly while the screen is started, so other classes
 * can see whether it is shown.
 */
package fast.battery.charger.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.ListView;

import com.myandroidbatterylifesaverandroidtools.googleplay.R;

public class MainActivity extends Activity {

    // True while the main screen is shown
    public static boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A null receiver registers nothing and only returns the current sticky battery intent, so
        // the values are never refreshed later; the result is null when no such broadcast exists.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        String[] names = {
                getString(R.string.detail_level),
                getString(R.string.detail_temperature),
                getString(R.string.detail_voltage),
                getString(R.string.detail_technology)};
        // Empty strings keep all four rows present, though blank, when no battery intent is
        // available.
        String[] values = {"", "", "", ""};
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // The level is scaled to a percentage with integer division, so level 40 of scale 200
            // gives 40*100/200 = 20 %.
            values[0] = (level * 100 / scale) + " %";
            // The extra is in tenths of a degree, and dividing by a float keeps the decimal: 315
            // becomes 31.5 °C.
            values[1] = (battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f) + " °C";
            values[2] = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV";
            // String.valueOf turns a missing technology extra into the text "null".
            values[3] = String.valueOf(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        }
        // The icons must stay in the same order as names and values, since rows pair them by
        // index.
        Integer[] icons = {R.drawable.ic_level, R.drawable.ic_temperature, R.drawable.ic_voltage, R.drawable.ic_technology};

        ListView detailList = findViewById(R.id.detailList);
        detailList.setAdapter(new DetailListAdapter(this, names, values, icons));
    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }
}
