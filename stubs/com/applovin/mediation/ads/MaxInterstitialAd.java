// Stand-in for the AppLovin MAX SDK: an interstitial (full-screen) ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Fills when its ad unit id is non-empty and fails otherwise. showAd() displays the ad and hides
 * it. Every event comes through the main looper, never from inside loadAd or showAd.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final boolean fill = adUnitId != null && !adUnitId.isEmpty();
        post(() -> {
            ready = fill;
            if (fill) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() { });
            }
        });
    }

    /** Shows a ready ad; does nothing when none is ready. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        post(() -> listener.onAdDisplayed(ad));
        post(() -> listener.onAdHidden(ad));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
