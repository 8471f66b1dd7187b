// Stand-in for the AppLovin MAX SDK (not served here): a blank interstitial; showAd reports displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {};
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Fails (onAdLoadFailed) only for an empty or null ad unit id. */
    public void loadAd() {
        main.post(() -> {
            boolean failed = adUnitId == null || adUnitId.isEmpty();
            ready = !failed;
            if (listener == null) return;
            if (failed) {
                MaxError error = () -> "Ad unit ID is empty";
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** An ad shows once; each event goes to the listener set at its delivery time. */
    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                MaxError error = () -> "Attempting to show ad that is not ready";
                listener.onAdDisplayFailed(ad, error);
                return;
            }
            listener.onAdDisplayed(ad);
            // Hidden follows displayed at once, with no user action; in the real SDK onAdHidden
            // comes only when the user closes the ad.
            main.post(() -> {
                if (listener != null) listener.onAdHidden(ad);
            });
        });
    }
}
