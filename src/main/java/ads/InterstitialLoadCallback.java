/*
 * Receives the result of an interstitial ad load and stores it on the host AdsActivity: the loaded
 * ad on success, null on failure. When host.debug is set, each outcome is also shown as a short
 * toast on host.context; otherwise it only goes to the log.
 */
package ads;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdsActivity host;
    public InterstitialLoadCallback(AdsActivity host){
        super();
        this.host=host;

    }
    @Override
    public void onAdFailedToLoad(LoadAdError er){
        if (host.debug) {
            Toast.makeText(host.context, "On AdFailedtoLoad():" + er.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Log.d("TAG", "" + er.getMessage());
        }
        // Clearing the field on failure keeps the host from holding an ad from an earlier
        // successful load.
        host.interstitialAd = null;
    }
    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        host.interstitialAd = ad;
        Log.i("TAG", "onAdLoaded");
        if (host.debug) {
            Toast.makeText(host.context, "Ad is loaded", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("TAG", "Ad is loaded");
        }
    }
}
