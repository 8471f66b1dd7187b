/*
 * Handles events of the shared AppLovin interstitial after AdsActivity.showInterstitial has shown
 * it. Closing the ad runs callback and starts a fresh preload through the host. Load failures run
 * callback and retry the static ad after an exponential backoff; a display failure only runs
 * callback.
 */
package ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class InterstitialListener implements MaxAdListener {
    public final MainAdActivity host;
    public final AdAction callback;

    public InterstitialListener(MainAdActivity host, AdAction callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        callback.execute();

        // An empty action preloads without showing, and it replaces MainAdActivity.interstitialAd
        // with a new instance and listener.
        host.loadInterstitial("", new AdAction() {
            @Override
            public void execute() {


            }
        });
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        callback.execute();
        MainAdActivity.nextRetryCount(host);
        // nextRetryCount has already raised retryCount, so the first failure gives retryCount 1
        // and a delay of 2 s; from the sixth failure on, the cap gives 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, host.retryCount)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // Reloads whatever the static field holds when the delay ends, which may be a
                // newer instance than the one that failed.
                MainAdActivity.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        callback.execute();
    }
}
