/*
 * Loads AppLovin MAX interstitials into one static slot shared by every instance, and holds
 * per-instance banner, native and retry state for the AppLovin listeners. Each loadInterstitial
 * call creates a new interstitial that replaces the static one, then loads it. The action string
 * decides whether the ad is shown as soon as it loads ("show", in any case) or kept for a later
 * show. Failed loads are retried after a delay that doubles with each failure up to 64 seconds,
 * and retryCount is reset on each successful load.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.latinasvideocall.R;

import java.util.concurrent.TimeUnit;

public class MainAdActivity extends AppCompatActivity {

    // To show debugging messages, please set this to true.
    public  boolean debug = false;

    /**
     * Static, so the last loadInterstitial call on any instance decides which ad AdsActivity and
     * InterstitialListener see.
     */
    public static MaxInterstitialAd interstitialAd;
    public  Context context;
    public MaxAdView bannerView;
    /**
     * Consecutive load failures counted for this instance; nextRetryCount raises it and a
     * successful load sets it back to 0.
     */
    public int retryCount = 0;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Most recent native ad from nativeAdLoader; NativeAdLoadListener destroys it before storing
     * the next one.
     */
    public MaxAd nativeAd;


    public MainAdActivity(Context context){
        this.context=context;

    }
    /**
     * Shows message as a short toast when the given instance has debug on, and otherwise logs it
     * at info level under the tag "Applovin:".
     */
    public static void logMessage(MainAdActivity mainAdActivity, String message) {
        if(mainAdActivity.debug)
        {
            Toast.makeText(mainAdActivity.context, ""+message, Toast.LENGTH_SHORT).show();
        }
        else
            Log.i("Applovin:", "" + message);
    }

/**
 * Returns the count from before the increment, so callers that need the new value read retryCount
 * afterwards, as the retry delays do.
 */
public  static int nextRetryCount(MainAdActivity mainAdActivity){

        return mainAdActivity.retryCount++;
        }

        /**
         * With action "show", callback tells the caller it may go on: it runs after the ad closes,
         * when display fails, or when a load fails. Any other action preloads silently and never
         * runs callback from this listener.
         */
        public void loadInterstitial(final String action, final AdAction callback) {
            // The cast requires context to be an Activity.
            interstitialAd = new MaxInterstitialAd("" + AdConfig.appLovinInterstitialId, (Activity) context);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    logMessage(MainAdActivity.this, "" + interstitialAd);
                    retryCount = 0;
                    // Only a "show" request swaps the listener, so a preloaded ad keeps this one
                    // until InterstitialListener is set on it.
                    if (action.equalsIgnoreCase("show")) {
                        // The replacement is installed before showAd, so the hide and
                        // display-failure events reach callback.
                        interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd maxAd) {
                                logMessage(MainAdActivity.this, "" + interstitialAd);
                                retryCount = 0;
                            }

                            @Override
                            public void onAdLoadFailed(String s, MaxError maxError) {
                                // A failed later reload of this same ad runs callback again and
                                // schedules another retry with the same backoff.
                                callback.execute();
                                logMessage(MainAdActivity.this, "Inter:" + maxError.getMessage());

                                nextRetryCount(MainAdActivity.this);
                                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        interstitialAd.loadAd();
                                    }
                                }, delayMillis);
                            }

                            @Override
                            public void onAdDisplayed(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdHidden(MaxAd maxAd) {
                                callback.execute();
                            }

                            @Override
                            public void onAdClicked(MaxAd maxAd) {

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                callback.execute();
                            }
                        });
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    // After a failure this retries with the same backoff, and the retry only
                    // preloads. With action "show" callback runs now, so the caller can continue
                    // without an ad.
                    logMessage(MainAdActivity.this, "Inter:" + maxError.getMessage());
                    if (action.equalsIgnoreCase("show")) callback.execute();
                    nextRetryCount(MainAdActivity.this);
                    // Example: on the third straight failure retryCount becomes 3, so the delay is
                    // 2^3 = 8 seconds.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (action.equalsIgnoreCase("show")) loadInterstitial("", callback);
                            else interstitialAd.loadAd();
                        }
                    }, delayMillis);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {

                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                }
            });
            // The load starts only after the listener is set, so the first result reaches it.
            interstitialAd.loadAd();
        }


    /**
     * Window features are requested before setContentView, which Android requires; the screen uses
     * the activity_main layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
    }

}
