/*
 * Adds the Google banner held by an AdsActivity host to a container when it loads and makes the
 * container visible. A load failure is passed to the base listener and nothing else happens, so
 * the container stays as it was.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class GoogleBannerListener extends AdListener {
    public final AdsActivity host;
    public final LinearLayout container;

    public GoogleBannerListener(AdsActivity host, LinearLayout container) {
        this.host = host;

        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        container.setVisibility(View.VISIBLE);
        // A refresh loads again into the banner that is already in the container.
        if (host.bannerAdView.getParent() == null) container.addView(host.bannerAdView);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
