// Stand-in for the Google Mobile Ads SDK: the reward a rewarded ad grants (the app reads nothing from it).
package com.google.android.gms.ads.rewarded;

/**
 * Passed to RewardedAdCallback.onUserEarnedReward.
 */
public interface RewardItem {
}
