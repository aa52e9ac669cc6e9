package unnamed;

/**
 * Values shared across the screens. LoadAct fills the ad unit ids and the server switch from
 * Remote Config; the main menu sets adFree from the saved purchase.
 */
public class AppState {
    public static boolean adFree = false;
    public static boolean serverOn = false;
    public static String interstitialAdUnitId = "";
    public static String nativeAdId = "";
    public static String rewardedAdUnitId = "";
}
