/*
 * Loads a rewarded ad as soon as the screen is created and makes the rewards button visible when
 * the ad arrives. Tapping the button shows an explanation dialog, and its Ok shows the ad with a
 * RewardListener for this activity if one is loaded, or logs otherwise. The rating-dialog
 * callbacks are implemented with empty bodies.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import com.stepstone.apprating.listener.RatingDialogListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.latinasvideocall.R;

import ads.AppData;

import h.a.q.callbacks.RewardListener;

public class tipsTom extends AppCompatActivity implements RatingDialogListener {
    public Button rewardsButton;
    public RewardedAd rewardedAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);
        rewardsButton = findViewById(R.id.rewards);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad id is turned into a String by concatenation, and the result arrives at one of the
        // two callbacks below.
        RewardedAd.load(this,""+AppData.rewardedAdId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("TAG", loadAdError.getMessage());
                // A failed load leaves the field null, so the Ok button only logs.
                rewardedAd = null;

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The qualified this is needed because the parameter has the same name as the
                // field.
                tipsTom.this.rewardedAd = rewardedAd;
                Log.d("TAG", "Ad was loaded.");
                // This is the only place the button is made visible, so whether it shows before a
                // load finishes depends on the layout.
                rewardsButton.setVisibility(View.VISIBLE);
            }
        });
        rewardsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(tipsTom.this);
                alertDialog.setTitle("To complete you have to see the next Video");
                alertDialog.setMessage("You can repeat Later if needed");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The ad can still be missing when Ok is tapped, for example after a
                        // failed load.
                        if (rewardedAd != null) {
                            rewardedAd.show(tipsTom.this, new RewardListener(tipsTom.this));
                        } else {
                            Log.d("TAG", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                alertDialog.show();
            }
        });

    }

    @Override
    public void onNegativeButtonClicked() {}

    @Override
    public void onNeutralButtonClicked() {}

    @Override
    public void onPositiveButtonClicked(int ratingValue, String feedback) {}

}
