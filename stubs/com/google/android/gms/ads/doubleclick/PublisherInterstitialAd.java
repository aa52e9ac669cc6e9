// Stand-in for the Google Mobile Ads SDK: an Ad Manager interstitial (full-screen) ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Fills when its ad unit id is non-empty and fails with "no fill" otherwise. show() opens the ad
 * and closes it at once. Results reach the listener through the main looper, never from inside
 * loadAd or show.
 */
public class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(PublisherAdRequest request) {
        final boolean fill = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            // The app loads some interstitials without a listener.
            if (!fill && listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL));
            }
        });
    }

    /**
     * Shows a loaded ad; the listener set at this moment is told when it closes. Does nothing when
     * no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shownListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> shownListener.onAdClosed());
    }
}
