// Stand-in for the Google Mobile Ads SDK: an Ad Manager ad request (it carries nothing here).
package com.google.android.gms.ads.doubleclick;

/**
 * An ad request, made with new PublisherAdRequest.Builder().build().
 */
public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
