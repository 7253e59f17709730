package fast.battery.charger.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.myandroidbatterylifesaverandroidtools.googleplay.R;

public class ShortcutFinishedActivity extends Activity{

    ImageView imageView;
    TextView textView;
    CardView cardView;
    NativeExpressAdView adView;

    protected void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAndRemoveTask();
        } else {
            this.finishAffinity();
        }
    }

    public void closeShortcut(View view){
        exitApp();
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shortcut_finished);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Animation animSlideLeft= AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        imageView = findViewById(R.id.franclim);
        textView = findViewById(R.id.shortcut_optimizing_end_text_2);
        imageView.startAnimation(animSlideLeft);
        textView.startAnimation(animSlideUp);

        cardView = findViewById(R.id.shortcutFinished);
        cardView.setCardBackgroundColor(getApplicationContext().getResources().getColor(R.color.cardcolor));
        cardView.setCardElevation(0);

        adView = findViewById(R.id.adMediumView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(
                        "8498FC440D6C1843DDD0496BB767F8E3")
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Native ad loaded", "Native ad loaded with success");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Native ad failed", "Native ad failed with code: " +errorCode);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(imageView!=null){
            imageView.destroyDrawingCache();
            imageView = null;
        }
    }

    public void redirectToAvGP(View view){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.myandroidantivirus_packagename))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getString(R.string.myandroidantivirus_packagename))));
        }
    }

    public void redirectToHome(View view){
        exitApp();

        Intent mainIntent = new Intent(ShortcutFinishedActivity.this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShortcutFinishedActivity.this.startActivity(mainIntent);
        System.err.println("startMainActivity");


    }
}
