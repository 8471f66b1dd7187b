/*
 * Static shared state. Both ad ids are copied from AdConfig once, when the class loads, so later
 * changes to AdConfig do not reach them.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

import h.a.q.model.ItemData;

/**
 * App-wide data: the celebrity list that tomspslah fills and principalTom shows, and the ad unit ids
 * that the gift-code screens load.
 */
public class AppData {
    public static List<ItemData> celebList = new ArrayList<>();
    public static String interstitialAdId = AdConfig.googleInterstitialId;
    public static String rewardedAdId = AdConfig.googleRewardedId;
}
