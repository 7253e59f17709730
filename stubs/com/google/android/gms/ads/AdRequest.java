// Stand-in for the ad service (com.google.android.gms.ads): there is no ad network here,
// so a request that names a test device is filled with a test ad and any other gets no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** Answers the listener on the main thread, after loadAd has returned. */
    void answer(final Supplier<AdListener> listener, final Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener adListener = listener.get();
            if (testDevices.isEmpty()) {
                if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                return;
            }
            onFilled.run();
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
