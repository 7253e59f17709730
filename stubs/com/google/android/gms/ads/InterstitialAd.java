// Stand-in for the ad service (com.google.android.gms.ads): a loaded interstitial, once shown,
// is closed by the user at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here, whereas the real class needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(() -> adListener, () -> loaded = true);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
