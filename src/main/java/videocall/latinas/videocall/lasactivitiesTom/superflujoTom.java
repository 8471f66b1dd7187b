/*
 * Runs a screen that shows a banner ad, preloads an interstitial in onCreate, and offers two
 * buttons. One button stays hidden for 25 seconds and then opens tipsTom. The other asks for
 * confirmation and starts a ProgressTask thread with a horizontal progress dialog.
 * showInterstitialAd chains two dialogs after the ad is dismissed: first an info dialog, then an
 * AppRatingDialog whose positive result comes back to onPositiveButtonClicked. This class only
 * reads and clears mInterstitialAd; loading is handed to an InterstitialLoadCallback built with
 * this activity.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import h.a.q.callbacks.InterstitialLoadCallback;
import h.a.q.callbacks.ProgressTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.latinasvideocall.R;

import ads.AppData;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class superflujoTom extends AppCompatActivity implements RatingDialogListener {
    public AdView adView;
    public Button btnGenerator;
    public AlertDialog dialog;

    public InterstitialAd mInterstitialAd;
    /**
     * Decides whether the not-ready message in showInterstitialAd is a toast or a log line.
     */
    public boolean debug = false;

    /**
     * Returns a value from min to max, both included. For min 1 and max 6, nextInt(6) gives 0 to 5
     * and adding 1 gives 1 to 6. If max is less than min, the bound is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(superflujoTom activity, int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * The dialog cannot be cancelled and has a maximum of 99. It is passed with the activity to
     * ProgressTask, which runs on its own new thread.
     */
    public static void startCodeGeneration(superflujoTom activity) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Chances");
        progressDialog.setMax(99);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Working...");
        progressDialog.show();
        new Thread(new ProgressTask(activity,progressDialog)).start();
    }

    @Override
    public void onPositiveButtonClicked(int ratingValue, String feedback) {
        // Ratings of 3 or less get a closing dialog whose OK does nothing more, while 4 and 5 open
        // the store page.
        if (ratingValue <= 3) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Go");
            builder.setMessage("Finish");
            builder.setCancelable(false);
            Log.d("Rating", "Rate our app; " + ratingValue + "Valoration " + feedback);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int n) {
                }
            };
            builder.setPositiveButton("OK", onClickListener);
            builder.create().show();
        } else {
            // The market URI is tried first, and the https page is used only if no activity
            // handles it.
            String appMarket = "market://details?id=" + this.getPackageName();
            String appURL = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
            try {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appMarket)));
            } catch (ActivityNotFoundException e) {
                this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
            }
        }
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }

    /**
     * The empty-string concatenation turns AppData.interstitialAdId into a String whatever its
     * type. The load result is delivered to InterstitialLoadCallback.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,"" + AppData.interstitialAdId, adRequest, new InterstitialLoadCallback(this));
    }

    /**
     * With no ad loaded, the "not ready" text goes to a toast when debug is true and to the log
     * otherwise. It then returns without setting any callback.
     */
    public void showInterstitialAd(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            if (debug) {
                Toast.makeText(this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            return;
        }

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                // Runs only after the user closes the ad, so the rating dialog can appear only
                // once an interstitial has actually been shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(superflujoTom.this);
                builder.setTitle("Everything is ok");
                builder.setMessage("You can valorate now, we will be very thankful");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating dialog's settings are filled in field by field. Each text
                        // goes through a non-empty check before it is assigned.
                        // Five labels. The checks below require the list to be non-null, non-empty
                        // and at most 6 entries.
                        List<String> noteDescriptions = Arrays.asList("Boring", "Pss", "Nice", "Very Good", "Amazing");
                        // The dialog starts at 5 stars, and its positive result calls this
                        // activity's onPositiveButtonClicked.
                        new AppRatingDialog.Builder()
                                .setPositiveButtonText("Ok")
                                .setNegativeButtonText("Cancel")
                                .setNoteDescriptions(noteDescriptions)
                                .setDefaultRating(5)
                                .setTitle("Valorate")
                                .setDescription("Let\u00b4s Go")
                                .setHint("Ok")
                                .create(superflujoTom.this)
                                .show();
                    }
                });
                builder.show();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            // Because the field is cleared once the ad shows, each loaded ad is shown at most
            // once, and later calls take the not-ready branch until the field is set again.
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }
    public Button btnrepor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flujo);
        // The interstitial load starts before the views are set up, so it can finish while the
        // user is still on this screen.
        loadInterstitialAd();
        adView = findViewById(R.id.bajo);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        btnrepor = findViewById(R.id.repe);
        // The button starts invisible, and the posted runnable reveals it on the UI thread after
        // 25000 ms, that is 25 seconds.
        btnrepor.setVisibility(View.INVISIBLE);
        btnrepor.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnrepor.setVisibility(View.VISIBLE);
            }
        }, 25000);
        btnrepor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(superflujoTom.this, tipsTom.class);
                startActivity(it);

            }
        });
        btnGenerator = findViewById(R.id.raupe);
        btnGenerator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(superflujoTom.this);
                builder.setTitle("Generator Gift Code");
                builder.setMessage("Ready to Start?");

                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes starts the progress dialog and its thread; No only closes the
                        // dialog.
                        startCodeGeneration(superflujoTom.this);
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });

    }
}
