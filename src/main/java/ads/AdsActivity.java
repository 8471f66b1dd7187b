/*
 * Gives the rest of the app one entry point for banner, interstitial and native ads, and routes
 * each request by AdConfig.adNetwork. The value "admob", in any letter case, uses the Google
 * Mobile Ads SDK; any other value builds a fresh MainAdActivity around the same context and uses
 * AppLovin MAX. Google banner and interstitial state lives in this object's fields. The AppLovin
 * interstitial lives in the static MainAdActivity.interstitialAd, so showInterstitial on that path
 * works only after some loadInterstitial call has filled it and it reports ready. Banner and
 * native loads are asynchronous: listeners attach the loaded views to the caller's containers
 * later.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.latinasvideocall.R;

import videocall.latinas.TemplateView;

public class AdsActivity extends AppCompatActivity {

    // To show debugging messages, please set this to true.
    public  boolean debug = false;
    /**
     * Google interstitial that showInterstitial displays; while it is null, showInterstitial only
     * reports that the ad is not ready.
     */
    public InterstitialAd interstitialAd;
    /**
     * Banner created by showBanner on the Google path; GoogleBannerListener reads it back through
     * this object to add it to the container once it loads.
     */
    public AdView bannerAdView;
    /**
     * Context used for every SDK call; the AppLovin paths cast it to Activity, so it must be an
     * Activity there.
     */
    public  Context context;

    /**
     * Builds the helper around a context supplied by the caller, and every ad call below uses that
     * context.
     */
    public AdsActivity(Context context){
        this.context=context;

    }


        /**
         * Starts an asynchronous interstitial load and returns at once. On the Google path the
         * result goes to InterstitialLoadCallback with this object as host. Otherwise
         * MainAdActivity.loadInterstitial gets an empty action, so the AppLovin ad is kept for a
         * later show instead of being shown when it loads.
         */
        public void loadInterstitial() {

        if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // String concatenation turns a null id into the text "null" rather than throwing
                // here.
                String googleInterstitialId = "" + AdConfig.googleInterstitialId;
                InterstitialAd.load(context, googleInterstitialId, adRequest, new InterstitialLoadCallback(this));
            }
        else
        {
            new MainAdActivity(context).loadInterstitial("", new EmptyAdAction(this));
        }

        }

    /**
     * Creates and loads a banner but never touches container here; a listener makes container
     * visible and adds the banner view only after a load succeeds.
     */
    public void showBanner(LinearLayout container) {

        if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            String googleBannerId = AdConfig.googleBannerId;
            try {
                bannerAdView = new AdView(context);
                bannerAdView.setAdSize(AdSize.BANNER);
                bannerAdView.setAdUnitId(googleBannerId);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);

                bannerAdView.setAdListener(new GoogleBannerListener(this, container));
            } catch (Exception e) {
                // Any exception while building or loading the banner is only reported: as a toast
                // with the exception when debug is on, otherwise as a log line without it.
                if (debug) {
                    Toast.makeText(context, "ShowBannerAd Error in Retrieving code:" + e, Toast.LENGTH_SHORT).show();

                } else {
                    Log.d("TAG", "ShowBannerAd Error in Retrieving code:");
                }
            }

        }
        else{
            // The AppLovin banner is stored on a new MainAdActivity, because
            // AppLovinBannerListener reaches the view through host.bannerView; the cast needs the
            // context to be an Activity.
            MainAdActivity mainAdActivity = new MainAdActivity(context);
            mainAdActivity.bannerView = new MaxAdView("" + AdConfig.appLovinBannerId, (Activity) mainAdActivity.context);
            mainAdActivity.bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            mainAdActivity.bannerView.loadAd();
            mainAdActivity.bannerView.setListener(new AppLovinBannerListener(mainAdActivity, container));

        }

    }

    /**
     * Shows an interstitial that is already loaded and never loads one itself; if none is ready,
     * the Google path reports it and the AppLovin path does nothing.
     */
    public void showInterstitial(Activity activity)
    {

        if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            if(interstitialAd != null)
            {
                interstitialAd.show(activity);
            }

            else
            {
                if (debug) {
                    Toast.makeText(context, "The interstitial ad wasn't ready yet.", Toast.LENGTH_SHORT).show();

                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        }
        else
        {
            MainAdActivity mainAdActivity = new MainAdActivity(context);
            // No-op callback, because nothing waits to resume after an ad shown from here closes.
            AdAction callback =new AdAction() {
          @Override
          public void execute() {

          }
      };
            // Reads the static ad left by the most recent MainAdActivity.loadInterstitial call;
            // when it is missing or not ready, this branch does nothing and logs nothing.
            if (MainAdActivity.interstitialAd != null && MainAdActivity.interstitialAd.isReady())
            {

                MainAdActivity.interstitialAd.showAd();
                // After showing, the listener is swapped to InterstitialListener, so closing the
                // ad runs the callback and preloads the next one.
                MainAdActivity.interstitialAd.setListener(new InterstitialListener(mainAdActivity, callback));
            }
        }

    }

    /**
     * Loads one native ad. On the Google path success makes nativemedium and the template view
     * visible and fills the template, while failure hides only the template view. On the AppLovin
     * path NativeAdLoadListener receives container and nativemedium and puts the rendered view
     * inside nativemedium; the template view is not used there.
     */
    public void loadNativeAd(TemplateView nativeAd, LinearLayout container, LinearLayout nativemedium) {

        if(AdConfig.adNetwork.equalsIgnoreCase("admob")) {
            String googleNativeId = AdConfig.googleNativeId;

            AdLoader adLoader =
        new AdLoader.Builder(context, "" + googleNativeId)
            .forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            if (debug) {
                                Toast.makeText(context, "Native Ad Loaded.", Toast.LENGTH_SHORT).show();

                            } else {
                                Log.d("TAG", "Native Ad Loaded.");
                            }
                            // Styles are set before setNativeAd so the template applies them when
                            // it binds the ad.
                            TemplateStyles styles = new TemplateStyles();
                            nativemedium.setVisibility(View.VISIBLE);
                            nativeAd.setStyles(styles);
                            nativeAd.setVisibility(View.VISIBLE);
                            nativeAd.setNativeAd(ad);

                        }
                    }).withAdListener(

                            new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    if (debug) {
                                        Toast.makeText(context, "Native Ad Failed To Load:" + loadAdError, Toast.LENGTH_SHORT).show();

                                    } else {
                                        Log.d("TAG", "Native Ad Failed To Load:" + loadAdError);
                                    }
                                    nativeAd.setVisibility(View.GONE);
                                }
                            })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            // Each call builds a new loader and request, so repeated calls start independent
            // loads.
            adLoader.loadAd(new AdRequest.Builder().build());


        }
        else{
            MainAdActivity mainAdActivity = new MainAdActivity(context);
            mainAdActivity.nativeAdLoader = new MaxNativeAdLoader("" + AdConfig.appLovinNativeId, mainAdActivity.context);
            mainAdActivity.nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(mainAdActivity,container,nativemedium));

            mainAdActivity.nativeAdLoader.loadAd();

        }


    }



    /**
     * Window features are requested before setContentView, which Android requires. The Mobile Ads
     * SDK is then initialized with the context field, and its completion result is ignored.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_main);

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }



}
