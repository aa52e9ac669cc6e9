// Stand-in for the AppLovin MAX SDK: the listener of rewarded ads.
package com.applovin.mediation;

/**
 * Adds the video and reward events of a rewarded ad.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
