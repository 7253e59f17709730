// Stand-in for the ad service (com.google.android.gms.ads): an empty view that a layout inflates.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    private AdListener adListener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.answer(() -> adListener, () -> { });
    }
}
