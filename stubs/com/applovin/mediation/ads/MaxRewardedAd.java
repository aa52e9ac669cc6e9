// Stand-in for the AppLovin MAX SDK: a rewarded ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Fills when its ad unit id is non-empty and fails otherwise. showAd() displays the ad, rewards
 * the user and hides it. Every event comes through the main looper, never from inside loadAd or
 * showAd.
 */
public class MaxRewardedAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Gives a new ad for each call. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        post(() -> listener.onUserRewarded(ad, new MaxReward() { }));
        post(() -> listener.onAdHidden(ad));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
