// Stand-in for the AppLovin MAX SDK: the reward of a rewarded ad (the app reads nothing from it).
package com.applovin.mediation;

/**
 * Passed to MaxRewardedAdListener.onUserRewarded.
 */
public interface MaxReward {
}
