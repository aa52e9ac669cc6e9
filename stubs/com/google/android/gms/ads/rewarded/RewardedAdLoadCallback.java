// Stand-in for the Google Mobile Ads SDK: the load callback of a rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * Told whether RewardedAd.loadAd filled. Both methods do nothing unless overridden.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
