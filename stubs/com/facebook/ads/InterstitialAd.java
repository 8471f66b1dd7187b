// Stand-in for the Facebook Audience Network SDK (not served here): an interstitial; the app only destroys it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    /**
     * The placementId is ignored and nothing is ever loaded, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void destroy() {
    }
}
