// Stand-in for the Google Mobile Ads SDK: a loaded native ad and its load listener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * The texts and icon of a native ad. getIcon() may be null.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    /** An image asset of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Told when AdLoader has loaded an ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
