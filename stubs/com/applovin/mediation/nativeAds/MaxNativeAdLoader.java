// Stand-in for the AppLovin MAX SDK (not served here): loads a blank native ad view; fails only for an empty ad unit id.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                MaxError error = () -> "Ad unit ID is empty";
                listener.onNativeAdLoadFailed(adUnitId, error);
            } else {
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd() {});
            }
        });
    }

    /**
     * Does nothing here; in the SDK it frees the resources of the loaded native ad.
     */
    public void destroy(MaxAd ad) {
    }
}
