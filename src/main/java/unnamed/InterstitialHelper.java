package unnamed;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * The fallback interstitial, an AppLovin MAX ad, used when the Google one failed to load.
 */
public class InterstitialHelper {
    private MaxInterstitialAd interstitialAd;

    public InterstitialHelper(Context context) {
    }

    /** Loads the ad. */
    public void loadAd(Activity activity) {
        this.interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity);
        this.interstitialAd.loadAd();
    }

    /** Whether a loaded ad is ready to show. */
    public boolean isReady() {
        return this.interstitialAd != null && this.interstitialAd.isReady();
    }

    /** Shows the ready ad. */
    public void showAd() {
        this.interstitialAd.showAd();
    }
}
