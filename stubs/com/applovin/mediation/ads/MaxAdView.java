// Stand-in for the AppLovin MAX SDK (not served here): a blank banner view; a load fails only for an empty ad unit id.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Reports to the listener set at delivery time, as the SDK does. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                MaxError error = () -> "Ad unit ID is empty";
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                // Each load here hands over a fresh blank MaxAd, and a load happens only when
                // called; the real SDK also refreshes banners on its own.
                listener.onAdLoaded(new MaxAd() {});
            }
        });
    }
}
