// Stand-in for the Google Mobile Ads SDK (not served here): a plain native ad (fixed headline and call to action, empty body).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public String getHeadline() {
        // Fixed text; the SDK returns the served ad's own headline.
        return "Test Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
