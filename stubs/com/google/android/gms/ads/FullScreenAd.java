// Stand-in for the Google Mobile Ads SDK (not served here): what its blank full-screen ads share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    /** Delivers ad on the main thread; fails (onAdFailedToLoad) only for an empty or null ad unit id. */
    protected static <T> void deliver(String adUnitId, AdLoadCallback<T> loadCallback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(
                        AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad unit ID is empty", MobileAds.ERROR_DOMAIN));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports shown, runs beforeDismiss, then reports dismissed; each event goes to the callback set at its delivery time. */
    protected void present(Runnable beforeDismiss) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            // Dismissal follows at once, with no user action; in the SDK it comes only when the
            // user closes the ad.
            main.post(() -> {
                beforeDismiss.run();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
