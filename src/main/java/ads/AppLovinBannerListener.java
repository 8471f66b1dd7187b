/*
 * Receives AppLovin MAX banner events for a banner held by a MainAdActivity host, and shows the
 * banner in the caller's container once it loads. Only load success and load failure do anything;
 * every other callback is empty.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class AppLovinBannerListener implements MaxAdViewAdListener {
    public final MainAdActivity host;
    public final LinearLayout container;

    public AppLovinBannerListener(MainAdActivity host, LinearLayout container) {

        this.host = host;
        this.container = container;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // container becomes visible on every successful load, refreshes included.
        container.setVisibility(View.VISIBLE);
        // A refresh loads again into the banner that is already in the container.
        if (host.bannerView.getParent() == null) container.addView(host.bannerView);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Failures are only logged through the host (a toast when debug is on), so container keeps
        // whatever visibility it had.
        MainAdActivity.logMessage(host,"Banner:"+error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
