// Stand-in for the AppLovin MAX SDK: the ad passed to listener events (the app reads nothing from it).
package com.applovin.mediation;

/**
 * Names the ad an event is about.
 */
public interface MaxAd {
}
