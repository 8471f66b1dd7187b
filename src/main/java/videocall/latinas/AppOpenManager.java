/*
 * Tracks the foreground activity through the lifecycle callbacks, and counts started activities to
 * tell when the app as a whole comes back. A loaded ad waits in appOpenAd until it is shown.
 * isLoading and isShowingAd keep loads and shows from overlapping. callback and listener are the
 * objects through which the tasks and the app reach this manager.
 */
package videocall.latinas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.TimeUnit;

import ads.AdConfig;
import ads.AppOpenCallback;
import ads.AppOpenListener;
import ads.AppState;
import ads.ShowAdAction;
import ads.ShowOrLoadTask;

/**
 * The AdMob app-open ad. The app creates it when it starts (LatinasApplication). Each time the app
 * comes to the foreground it runs ShowOrLoadTask: a loaded ad that is still fresh is shown,
 * otherwise one is loaded, and once loaded it is shown through ShowAdAction. An ad shows once.
 * Nothing loads or shows while AppState.instance.adsEnabled is false.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** A loaded ad is shown only within this time after its load. */
    public static final long MAX_AD_AGE_MS = TimeUnit.HOURS.toMillis(4);

    public final Application application;
    /**
     * These field initialisers run before the constructor body, so the objects they build must not
     * read application while being built.
     */
    public final AppOpenCallback callback = new AppOpenCallback(this);
    public final AppOpenListener listener = new AppOpenListener(this);
    /**
     * Main-thread handler, so the posted task runs after the current lifecycle callback returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppOpenAd appOpenAd;
    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the age
     * check holds across both.
     */
    public long loadTime;
    public boolean isLoading;
    public boolean isShowingAd;
    /** The started activity the ad shows on; null while the app is in the background. */
    public Activity currentActivity;
    public int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean shouldReload() {
        // For example, an ad loaded at 1,000 ms is stale once elapsedRealtime passes 14,401,000
        // ms, since 4 h is 14,400,000 ms.
        return appOpenAd == null || SystemClock.elapsedRealtime() - loadTime > MAX_AD_AGE_MS;
    }

    public void loadAd() {
        // A call made while a load is running returns at once, so at most one request is in
        // flight.
        if (!AppState.instance.adsEnabled || isLoading) return;
        isLoading = true;
        AppOpenAd.load(application, AdConfig.googleAppOpenId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                        loadTime = SystemClock.elapsedRealtime();
                        new ShowAdAction(callback).execute();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                        // Nothing retries here; a later attempt needs another call to loadAd.
                        Log.d("TAG", "App open ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    public void showAd() {
        if (!AppState.instance.adsEnabled || isShowingAd || appOpenAd == null || currentActivity == null) return;
        AppOpenAd ad = appOpenAd;
        // Clearing the field before showing makes each ad single-use: later calls find null and
        // show nothing until a new load.
        appOpenAd = null;
        isShowingAd = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal and a failed show both free the manager for the next ad.
                isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isShowingAd = false;
            }
        });
        ad.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The app comes to the foreground.
        if (startedActivities++ == 0) handler.post(new ShowOrLoadTask(callback));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // For example, with A and B started, stopping B leaves the count at 1. Stopping A brings
        // it to 0 and clears currentActivity, so showAd does nothing until an activity starts
        // again.
        if (--startedActivities == 0) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
