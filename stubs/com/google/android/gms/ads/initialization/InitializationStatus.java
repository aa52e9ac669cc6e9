// Stand-in for the Google Mobile Ads SDK: the start-up status (the app reads nothing from it).
package com.google.android.gms.ads.initialization;

/**
 * Passed to OnInitializationCompleteListener when the SDK has started.
 */
public interface InitializationStatus {
}
