/*
 * Holds the app's ad objects in static fields shared by every caller and loads and shows AdMob
 * banner and interstitial ads. loadBanner builds a banner sized to the screen width and starts its
 * load. loadInterstitial fills interstitialAd asynchronously, and showInterstitialThenStart uses
 * that ad when adCounter equals 5, then requests a new one after dismissal. destroyAds only
 * touches the Facebook ad objects.
 */
package h.a.q.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.latinasvideocall.R;

public class AdManager {
    /**
     * These fields are static, so each holds at most one ad for the whole process, and every new
     * load or banner replaces the previous reference.
     */
    public static com.facebook.ads.AdView facebookBannerAd;
    public static AdView bannerAd;
    public static InterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Starts at 1; showInterstitialThenStart resets it to 1 once it reaches 5, whether or not an
     * ad is shown.
     */
    public static int adCounter = 1;

    /**
     * Only the Facebook banner and interstitial are destroyed; the AdMob bannerAd and
     * interstitialAd are left untouched.
     */
    public static void destroyAds(){
        if (facebookBannerAd != null)facebookBannerAd.destroy();
        if (facebookInterstitialAd != null)facebookInterstitialAd.destroy();
    }

    /**
     * context must be an Activity because it is cast for the size lookup; each call adds a new
     * AdView to layout and overwrites bannerAd.
     */
    public static void loadBanner(Context context, LinearLayout layout) {
        bannerAd = new AdView(context);
        bannerAd.setAdUnitId(context.getString(R.string.admob_banner_id));
        layout.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        Activity activity = (Activity) context;
        AdSize adSize = getAdSize(activity);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    public static void loadInterstitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so interstitialAd stays as it was until one of these callbacks
        // runs.
        InterstitialAd.load(context, context.getString(R.string.admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

        });
    }


    /**
     * The ad shows only when adCounter is 5 and an ad is loaded. In that case the intent starts
     * after the ad is dismissed or fails to show; otherwise it starts at once. A null intent
     * starts nothing.
     */
    public static void showInterstitialThenStart(Activity activity, Intent intent, int requestCode) {
        // With adCounter 5 and a loaded ad, the counter returns to 1 and the intent waits for the
        // ad's callbacks; with adCounter 5 but no ad, the else branch resets it and starts the
        // intent at once.
        if (adCounter == 5 && interstitialAd != null) {
            adCounter = 1;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    loadInterstitial(activity);
                    if (intent != null) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                }

                // If the ad fails to show, the intent starts at once.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (intent != null) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown so the same ad object is not shown again; a new ad is
                    // requested only on dismissal.
                    interstitialAd = null;
                }
            });
            interstitialAd.show(activity);
        } else {
            if (adCounter == 5) adCounter = 1;
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Empty completion handler for SDK initialization; nothing here reads the status.
     */
    public static void onInitialized(@NonNull InitializationStatus initializationStatus) {
    }

    /**
     * Converts the screen width from pixels to dp, then requests an anchored adaptive banner of
     * that width for the current orientation; for example, 1080 px at density 2.625 gives 411 dp
     * after truncation.
     */
    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);
    }
}
