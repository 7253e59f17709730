package fast.battery.charger.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.myandroidbatterylifesaverandroidtools.googleplay.R;

import fast.battery.charger.app.services.AppRunningChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ShortcutActivity extends Activity{

    private ClearCacheObserver observer;
    AudioManager audioManager;
    BluetoothAdapter bluetoothAdapter;

    private void reportFailure(int code)
    {
        Log.d("clean result:", "FAILED ON EXCEPTION " + code);
    }

    private void reportSuccess()
    {
        Log.d("clean result:", "SUCCESS");
    }

    private void logAppStatus()
    {
        if(AppRunningChecker.isAppRunning(ShortcutActivity.this, getPackageName())) {
            Log.d("App Status", "App is Running");
        }else{
            Log.d("App Status", "App is Not Running");
        }
    }

    public void optimizeDevice() {

        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0);

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context
                .ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages) {
            if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                continue;
            activityManager.killBackgroundProcesses(packageInfo.packageName);

        }

        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);

        bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();

            }
        }

        Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

        audioManager = (AudioManager)  getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 20000);
    }

    protected void exitApp() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAndRemoveTask();
        } else {
            finishAffinity();
        }

    }

    protected void startFinishedActivity() {
        // Open the finished screen and close this one
        Intent finishedIntent = new Intent(ShortcutActivity.this, ShortcutFinishedActivity.class);
        finishedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShortcutActivity.this.startActivity(finishedIntent);
        System.err.println("startFinishedActivity");
        ShortcutActivity.this.finish();

    }

    void freeStorage() {
        if (observer == null) {
            observer = new ClearCacheObserver();
        }

        PackageManager packageManager = getPackageManager();
        // ask the system to free as much cache storage as it can
        try {
            Method method = packageManager.getClass().getMethod("freeStorageAndNotify", new Class[] { Long.TYPE, IPackageDataObserver.class });
            try {
                method.invoke(packageManager, Long.MAX_VALUE, observer);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                reportFailure(1);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                reportFailure(2);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.e("EXCEPTION", String.valueOf(e.getCause()));
                reportFailure(3);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            reportFailure(4);
        }
    }

    private class ClearCacheObserver extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            reportSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shortcut);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        logAppStatus();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("startOptimization", "start");
                optimizeDevice();
                freeStorage();
                Log.d("startOptimization", "end");
                startFinishedActivity();
            }

        }, 2500);

    }
}
