package fast.battery.charger.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.myandroidbatterylifesaverandroidtools.googleplay.R;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashActivity extends Activity {

    // The thread to process splash screen events
    private Thread splashThread;

    private SplashActivity splashActivity;

    private int splashDelay = 6000;

    boolean splashEnded = false;
    boolean adShown = false;
    boolean adLoaded = false;

    class LicenseCheckTask extends AsyncTask {

        protected Boolean fetchLicense(String... licenses) {

            Boolean result = checkUrlReachable(licenses[0]);
            return result;

        }

        protected void handleLicenseResult(Boolean result) {

            if (result) {

                if (!Build.MANUFACTURER.equalsIgnoreCase("Huawei") && !Build.MANUFACTURER.equalsIgnoreCase("LG")) {
                    enableSplashAlias();

                }

            } else {

                disableSplashAlias();
            }

        }

        @Override
        protected Object doInBackground(Object[] urls) {
            return fetchLicense((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleLicenseResult((Boolean) result);
        }

    }

    public static Boolean checkUrlReachable(String url) {
        Boolean bResourceExists;
        HttpGet httpGet;
        HttpResponse response;

        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(url);
            response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream in = entity.getContent();

            StatusLine statusLine = response.getStatusLine();
            int nStatusCode = statusLine.getStatusCode();
            if (nStatusCode == 200) {
                bResourceExists = true;
            } else {
                bResourceExists = false;
            }
        } catch (Exception e) {
            bResourceExists = false;
        }

        return bResourceExists;
    }

    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    private void createShortcuts()
    {

        String packageName = getApplicationContext().getPackageName();

        Log.d("packagename", packageName);

        SharedPreferences preferences = getSharedPreferences(packageName, MODE_PRIVATE);
        Boolean isFirstTime = preferences.getBoolean(packageName + ".isfirsttime", true);

        if (isFirstTime == true) {
            Intent shortcutIntent = new Intent(getApplicationContext(), ShortcutActivity.class);

            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("duplicate", false);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.onetap_shortcut));
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(),
                    R.mipmap.ic_one_tap);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);
            Log.d("Shortcut", "Shortcut created");

            shortcutIntent = new Intent(getApplicationContext(), SplashActivity.class);


            shortcutIntent.setAction(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("duplicate", false);
            intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            iconResource = Intent.ShortcutIconResource.fromContext(
                    getApplicationContext(),
                    R.mipmap.ic_launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);
            Log.d("Shortcut", "Shortcut created");

            preferences.edit().putBoolean(packageName + ".isfirsttime", false).apply();
        }
        else
        {
            Log.d("Shortcut", "Shortcut already created... skipped");
        }

    }

    private void openMainActivity() {

        splashEnded = true;
        adShown = true;

        if (MainActivity.active)
            return;

        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SplashActivity.this.startActivity(mainIntent);
        System.err.println("startMainActivity");
        SplashActivity.this.finish();

    }

    public void enableSplashAlias() {
        try {
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(
                    new ComponentName("com.myandroidbatterylifesaverandroidtools.googleplay", "com.myandroidbatterylifesaverandroidtools.googleplay.SplashActivityAlias"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

        } catch (Exception e) {

        }
    }

    public void disableSplashAlias() {
        try {

            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(
                    new ComponentName("com.myandroidbatterylifesaverandroidtools.googleplay", "com.myandroidbatterylifesaverandroidtools.googleplay.SplashActivityAlias"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        } catch (Exception e) {

        }
    }

    public void showInterstitial() {

        if (MainActivity.active || adShown || splashEnded) {

            System.err.println("adShown = " + adShown + " splashEnded = " + splashEnded);
        } else {

            System.err.println("displayInterstitial");
            interstitialAd.show();
            adShown = true;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createShortcuts();

        String strLicenseUrl = "http://licensing.example/"+getApplicationContext().getPackageName()+"/license.html";

        SplashActivity.LicenseCheckTask licenseCheckTask = new SplashActivity.LicenseCheckTask();
        licenseCheckTask.execute(new String[]{strLicenseUrl});

        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        splashActivity = this;

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // Wait given period of time or exit on touch
                        wait(splashDelay);
                    }
                } catch (InterruptedException ex) {
                }

                // Run next activity
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //check if app was ended before
                        if (!splashEnded && !adLoaded)
                            openMainActivity();
                    }
                });

            }
        };

        splashThread.start();

        adRequest = new AdRequest.Builder()
                .build();

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                System.err.println("Interstitial Ad Loaded");
                adLoaded = true;
                showInterstitial();

            }

            @Override
            public void onAdClosed() {
                if (!splashEnded)
                {
                    System.err.println("Ad Closed");
                    openMainActivity();

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.err.println("Interstitial Failed");
                adLoaded = false;
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashEnded = true;
        adShown = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            synchronized (splashThread) {
                splashThread.notifyAll();
            }
        }
        return true;
    }
}
