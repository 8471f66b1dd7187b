// Stand-in for the Google Mobile Ads SDK (not served here): a blank rewarded ad; show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    private FullScreenContentCallback callback;

    /** Fails (onAdFailedToLoad) only for an empty or null ad unit id. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(
                        AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad unit ID is empty", MobileAds.ERROR_DOMAIN));
            } else {
                loadCallback.onAdLoaded(new RewardedAd() {});
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            main.post(() -> {
                rewardListener.onUserEarnedReward(new RewardItem() {});
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
