// Stand-in for the Google Mobile Ads SDK (not served here): the reward passed to OnUserEarnedRewardListener.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, unlike the SDK's RewardItem, which has getAmount and getType.
 */
public interface RewardItem {
}
