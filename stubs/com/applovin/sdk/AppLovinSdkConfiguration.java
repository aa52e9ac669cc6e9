// Stand-in for the AppLovin MAX SDK: the start-up configuration (the app reads nothing from it).
package com.applovin.sdk;

/**
 * Passed to AppLovinSdk.SdkInitializationListener.
 */
public interface AppLovinSdkConfiguration {
}
