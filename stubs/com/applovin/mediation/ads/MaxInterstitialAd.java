// Stand-in for the AppLovin MAX SDK: an interstitial (full-screen) ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Fills when its ad unit id is non-empty and fails otherwise. The load finishes through the main
 * looper, never from inside loadAd; a shown ad is no longer ready.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final boolean fill = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> ready = fill);
    }

    public void showAd() {
        ready = false;
    }
}
