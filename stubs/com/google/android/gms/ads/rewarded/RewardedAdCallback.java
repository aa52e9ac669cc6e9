// Stand-in for the Google Mobile Ads SDK: the show callback of a rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * Told what happens while a rewarded ad is shown. Only onUserEarnedReward must be written.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
