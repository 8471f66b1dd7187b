/*
 * Holds the ad settings as mutable statics that the ad screens read each time they load, so a
 * change takes effect on the next load. The tests change them and restore them afterwards.
 */
package ads;

/**
 * The ad network the app routes to and the ad unit ids it loads. AdsActivity reads adNetwork on
 * every call: "admob" (any case) goes to AdMob, any other value to AppLovin. The app ships with
 * AdMob; the AdMob ids are Google's published sample (test) ad units.
 */
public class AdConfig {
    public static String adNetwork = "admob";

    public static String googleBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String googleInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String googleNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleRewardedId = "ca-app-pub-3940256099942544/5224354917";
    public static String googleAppOpenId = "ca-app-pub-3940256099942544/3419835294";

    /**
     * AppLovin ids exist only for banner, interstitial and native ads; rewarded and app-open ads
     * use AdMob alone.
     */
    public static String appLovinBannerId = "applovin-banner";
    public static String appLovinInterstitialId = "applovin-interstitial";
    public static String appLovinNativeId = "applovin-native";
}
