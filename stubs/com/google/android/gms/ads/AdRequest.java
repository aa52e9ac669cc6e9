// Stand-in for the Google Mobile Ads SDK: an ad request (it carries nothing here).
package com.google.android.gms.ads;

/**
 * An ad request, made with new AdRequest.Builder().build().
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
