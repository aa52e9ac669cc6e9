// Stand-in for the Google Mobile Ads SDK: a rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Fills when its ad unit id is non-empty and fails with "no fill" otherwise. show() opens the ad,
 * rewards the user and closes it. Every callback comes through the main looper.
 */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(PublisherAdRequest request, final RewardedAdLoadCallback callback) {
        final boolean fill = adUnitId != null && !adUnitId.isEmpty();
        post(() -> {
            loaded = fill;
            if (fill) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    /** Shows a loaded ad; does nothing when none is loaded. */
    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> callback.onRewardedAdOpened());
        post(() -> callback.onUserEarnedReward(new RewardItem() { }));
        post(() -> callback.onRewardedAdClosed());
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
