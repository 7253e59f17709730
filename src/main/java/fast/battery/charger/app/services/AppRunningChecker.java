/*
 * Reports whether any running app process has exactly the given name; a null process list from
 * ActivityManager counts as not running.
 */
package fast.battery.charger.app.services;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppRunningChecker {

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // This is an exact match, so a process named with an extra suffix does not count.
            if (process.processName.equals(packageName))
                return true;
        }
        return false;
    }
}
