// Stand-in for the Google Mobile Ads SDK: the ad event listener (only the events the app overrides).
package com.google.android.gms.ads;

/**
 * Receives ad events. Every method does nothing unless overridden. The stand-ins call only the
 * LoadAdError form of onAdFailedToLoad, which passes the code on to the int form.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
