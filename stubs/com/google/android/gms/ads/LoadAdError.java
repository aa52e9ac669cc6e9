// Stand-in for the Google Mobile Ads SDK: the error passed when an ad fails to load.
package com.google.android.gms.ads;

/**
 * A load failure. The stand-ins use code 3, "no fill", for an empty or missing ad unit id.
 */
public class LoadAdError {
    public static final int NO_FILL = 3;

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
