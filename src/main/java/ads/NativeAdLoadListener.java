/*
 * Receives AppLovin native ad results for a MainAdActivity host and shows each rendered ad view
 * alone inside the native container. The host keeps a single live ad: the previous one is
 * destroyed through the host's loader before the new one is stored. Failures are only logged.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAdLoadListener extends MaxNativeAdListener {
    public final MainAdActivity  host;
    public final LinearLayout container;
    public final LinearLayout nativeContainer;

    public NativeAdLoadListener(MainAdActivity host, LinearLayout container, LinearLayout nativeMediumAdContainer) {
        this.host = host;
        this.container = container;
        this.nativeContainer = nativeMediumAdContainer;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // Cleanup if we already have an ad loaded
        if (host.nativeAd != null)
        {
            host.nativeAdLoader.destroy(host.nativeAd);
        }

        host.nativeAd = ad;
        container.setVisibility(View.VISIBLE);
        // Clearing first keeps a single ad view in the container across reloads.
        nativeContainer.removeAllViews();
        nativeContainer.setVisibility(View.VISIBLE);
        nativeContainer.addView(nativeAdView);
    }


    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error)
    {
        super.onNativeAdLoadFailed(adUnitId, error);
        // Nothing is hidden on failure, so both containers keep their current visibility.
        MainAdActivity.logMessage(host,error.getMessage());
    }

}
