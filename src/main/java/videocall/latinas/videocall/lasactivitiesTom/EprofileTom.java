/*
 * Shows a profile with the name, number and avatar from the intent extras, and starts the
 * incoming-call screen either now or after a delay. onCreate reads the extras, finds the views and
 * sends seven clickable views to onClick. Unless the ad-free flag is set, it loads the
 * interstitial and banner, then tints the status bar. Tapping the number copies it; Call now opens
 * DIncomingTomcall at once, and the four timed buttons show a toast and post the same start 10 s,
 * 30 s, 1 min or 5 min later. Each start first checks that a network is available.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import ads.AdsActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.media.PermissionUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.latinasvideocall.R;

public class EprofileTom extends AppCompatActivity  implements View.OnClickListener {

    public ImageView profileImage;
    public TextView nameText, numberText;
    /**
     * Set only in onCreate: with no extras they fall back to empty strings and the name Lara,
     * while a missing key leaves null.
     */
    public String videoId, celebName, avatarUrl, celebNumber;
    public LinearLayout bannerContainer;
    public AdsActivity adHelper  = new AdsActivity(this);

    /**
     * Needs the views found in onCreate. Exceptions are logged, not thrown, and Glide ends up with
     * ALL disk caching, because the later call overrides RESOURCE, and shows user_placeholder on
     * failure.
     */
    public final void populateData() {

        try {
            nameText.setText(celebName);
            numberText.setText(celebNumber);

            Glide.with(this).load(avatarUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
                    .thumbnail(0.9f)
                    .error(R.drawable.user_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);

        } catch (Exception e) {
            Log.e("TAG", "setupData: " + e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);


        // One try covers everything, so a missing view stops the rest of the setup, including the
        // banner and status bar.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                avatarUrl = "";
                celebNumber = "";
                videoId = "";
                celebName = "Lara";
            } else {
                avatarUrl = extras.getString("avtar");
                videoId = extras.getString("video_id");
                celebNumber = extras.getString("celb_number");
                celebName = extras.getString("celb_name");
            }


            nameText = findViewById(R.id.textViewName);
            ImageView backButton = findViewById(R.id.imgBack);
            profileImage = findViewById(R.id.imageProfile);
            numberText = findViewById(R.id.textViewNumber);
            Button callDirect = findViewById(R.id.btnCallNow);
            bannerContainer = findViewById(R.id.bannerContainer);

            callDirect.setOnClickListener(this);
            backButton.setOnClickListener(this);
            numberText.setOnClickListener(this);
            findViewById(R.id.btnCall10Sec).setOnClickListener(this);
            findViewById(R.id.btnCall30Sec).setOnClickListener(this);
            findViewById(R.id.btnCall1Minites).setOnClickListener(this);
            findViewById(R.id.btnCall5Minites).setOnClickListener(this);

            if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
                adHelper.loadInterstitial();

            // Runs after the view lookups it writes into.
            populateData();

            if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
                adHelper.showBanner(bannerContainer);

            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.textViewNumber:

                try {

                    // The clipboard gets the text numberText currently shows, labelled number; the
                    // toast appears even when the clipboard service is null.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("number", numberText.getText().toString());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(this, "Number Copied", Toast.LENGTH_SHORT).show();
                }catch (Exception e){e.printStackTrace();}


                break;
            case R.id.btnCallNow:

                // Only three extras are passed here and in the timed cases, so DIncomingTomcall
                // reads celb_number as null and forwards that null to AmainTom.
                if (PermissionUtil.isNetworkAvailable(this)) {
                    Intent intent = new Intent(this, DIncomingTomcall.class);
                    intent.putExtra("video_id", videoId);
                    intent.putExtra("avtar", avatarUrl);
                    intent.putExtra("celb_name", celebName);

                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnCall10Sec:
                Toast.makeText(this, R.string.recibirasen10, Toast.LENGTH_SHORT).show();

                if (PermissionUtil.isNetworkAvailable(this)) {
                    // Runs on a new main-thread Handler 10,000 ms later, and nothing here removes
                    // it, so it still starts the call screen after this activity has finished. The
                    // toast shows whether or not a network is found.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(this, DIncomingTomcall.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("avtar", avatarUrl);
                        intent.putExtra("celb_name", celebName);

                        startActivity(intent);
                        finish();
                    }, 1000 * 10);
                } else {
                    Toast.makeText(this, getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                }

                // finish runs at once even without a network, so the profile closes now and, if a
                // network was found, the call screen appears later.
                finish();

                break;

            case R.id.btnCall30Sec:
                Toast.makeText(this, R.string.recibirasen30, Toast.LENGTH_SHORT).show();

                if (PermissionUtil.isNetworkAvailable(this)) {
                    new Handler().postDelayed(() -> {
                        // 1000 * 30 = 30,000 ms; otherwise the same flow as the 10-second case.
                        Intent intent = new Intent(this, DIncomingTomcall.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("avtar", avatarUrl);
                        intent.putExtra("celb_name", celebName);

                        startActivity(intent);
                        finish();
                    }, 1000 * 30);
                } else {
                    Toast.makeText(this, getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                }

                finish();

                break;

            case R.id.btnCall1Minites:
                Toast.makeText(this, R.string.recibirasen1, Toast.LENGTH_SHORT).show();

                if (PermissionUtil.isNetworkAvailable(this)) {
                    // 1000 * 60 = 60,000 ms. This case has no immediate finish, so the profile
                    // stays open until the delayed start finishes it.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(this, DIncomingTomcall.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("avtar", avatarUrl);
                        intent.putExtra("celb_name", celebName);

                        startActivity(intent);
                        finish();
                    }, 1000 * 60);
                } else {
                    Toast.makeText(this, getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.btnCall5Minites:
                Toast.makeText(this, R.string.recibirasen5, Toast.LENGTH_SHORT).show();

                if (PermissionUtil.isNetworkAvailable(this)) {
                    // 1000 * 60 * 5 = 300,000 ms, five minutes; the profile closes at once, as in
                    // the 10-second case.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(this, DIncomingTomcall.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("avtar", avatarUrl);
                        intent.putExtra("celb_name", celebName);

                        startActivity(intent);
                        finish();
                    }, 1000 * 60 * 5);
                } else {
                    Toast.makeText(this, getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
                }

                finish();

                break;


            case R.id.imgBack:
                onBackPressed();
                break;


        }
    }

    /**
     * These lifecycle overrides add nothing beyond the superclass, and none of them cancels a
     * pending delayed start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
