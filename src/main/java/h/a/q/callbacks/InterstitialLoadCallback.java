/*
 * Receives the result of an interstitial load for a superflujoTom activity. It leaves that
 * activity's mInterstitialAd holding either the loaded ad or null, so the field shows whether an
 * ad is ready.
 */
package h.a.q.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import videocall.latinas.videocall.lasactivitiesTom.superflujoTom;

/**
 * Stores the load result on the activity. debug only decides whether the outcome is
 * shown as a toast or just logged.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Needed both as the target of the stored ad and as the Context for toasts.
     */
    public final superflujoTom activity;

    public InterstitialLoadCallback(superflujoTom activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String msg = "";
        if (activity.debug) {
            msg = "On AdFailedtoLoad():" + loadAdError.getMessage();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }else{
            msg = String.valueOf(loadAdError.getMessage());
            Log.d("TAG", msg);
        }
        // Set to null on any failure, so an ad stored by an earlier load is dropped as well.
        activity.mInterstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
        String msg = "Ad is loaded";
        Log.i("TAG","onAdLoaded");
        if (activity.debug) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            Log.d("TAG", msg);
        }

    }
}
