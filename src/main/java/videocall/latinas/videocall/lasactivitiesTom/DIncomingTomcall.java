/*
 * Shows an incoming-call screen with the caller's name, avatar and camera preview while a looping
 * ring plays. onCreate reads the extras, binds the views and calls loadProfile, which schedules
 * playRingtone 500 ms later on backHandler. Accepting forwards all four extras to AmainTom and
 * closes this screen. Dismissing shows an interstitial unless the ad-free flag is set, then
 * finishes. onPause cancels and releases the ring, and onResume reschedules it and reopens the
 * camera while ringing is true.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import ads.AdsActivity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.media.MediaPlayerHolder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.latinasvideocall.R;
import com.otaliastudios.cameraview.CameraView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DIncomingTomcall extends AppCompatActivity implements Player.EventListener, View.OnClickListener {

    public CircleImageView profileImage;
    public TextView nameText;
    public Handler uiHandler;
    public PlayerView playerView;
    public CameraView camera;
    public RelativeLayout mainLayout;
    public Handler backHandler;
    public String videoId = "", celebName, avatarUrl = "", celebNumber;
    /**
     * True until the player reports it is ready. onResume opens the camera and sets the ring going
     * only while it is true.
     */
    public boolean ringing = true;
    public ImageView dismissButton;
    public MediaPlayerHolder ringer;
    public LinearLayout bannerContainer;
    public AdsActivity adHelper = new AdsActivity(this);

    /**
     * Only dismiss and imgAccept get listeners, both sent to onClick; the accept view is not kept
     * in a field.
     */
    public final void bindViews() {


        nameText = findViewById(R.id.textViewName);
        profileImage = findViewById(R.id.imageViewPerson);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        camera = findViewById(R.id.cameraViewOne);
        mainLayout = findViewById(R.id.relativeMain);
        bannerContainer = findViewById(R.id.bannerContainer);
        dismissButton = findViewById(R.id.imgDismiss);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        dismissButton.setOnClickListener(this);
        findViewById(R.id.imgAccept).setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);


        // There is no savedInstanceState branch, so a recreated screen reads the intent extras
        // again.
        try {

            Bundle extras = getIntent().getExtras();
            // With no extras, celebNumber stays null and the name falls back to Lara.
            if (extras == null) {
                videoId = "";
                avatarUrl = "";
                celebName = "Lara";
            } else {
                videoId = extras.getString("video_id");
                avatarUrl = extras.getString("avtar");
                celebName = extras.getString("celb_name");
                celebNumber = extras.getString("celb_number");
            }

            uiHandler = new Handler();

            backHandler = new Handler();

            ringer = new MediaPlayerHolder();
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

            bindViews();
            loadProfile();


            if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
                adHelper.loadInterstitial();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases any current ring first so repeated calls never leave two players.
     * MediaPlayer.create returns null when the resource can't be prepared, and the exception that
     * follows is only printed.
     */
    public void playRingtone() {
        try {
            ringer.releasePlayer();
            // looping ring tone until the call is answered or dismissed
            (ringer.player = MediaPlayer.create(this, R.raw.ring)).setLooping(true);
            ringer.player.setOnCompletionListener(mp -> ringer.onPlayerCompleted(mp));
            ringer.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadProfile() {
        try {

            nameText.setText(celebName);

            Glide.with(this).load(avatarUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
                    .thumbnail(0.9f)
                    .error(R.drawable.user_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);

            // The delay is posted on backHandler so that onPause and onBackPressed can cancel the
            // ring before it starts.
            backHandler.postDelayed(() -> playRingtone(), 500L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Shows the interstitial before finishing, then clears both handlers so a ring still due
        // cannot start after finish; super.onBackPressed is not called.
        if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
            adHelper.showInterstitial(this);


        finish();
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (backHandler != null) backHandler.removeCallbacksAndMessages(null);
        // Replaces the default exit transition with a slide to the right; it comes right after
        // finish so it applies to this exit.
        overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAccept:

                // Passes all four extras, including celb_number, and finishes, so back from the
                // video screen does not return here.
                Intent intent = new Intent(this, AmainTom.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("avtar", avatarUrl);
                intent.putExtra("celb_name", celebName);
                intent.putExtra("celb_number", celebNumber);
                startActivity(intent);
                finish();

                break;
            case R.id.imgDismiss:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Only the camera is destroyed here; the ring was already released in onPause.
        super.onDestroy();
        camera.destroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {

        try {
            // Stops the ring, and one still due, until onResume; its exceptions are swallowed so
            // super.onPause and camera.close still run.
            backHandler.removeCallbacksAndMessages(null);
            ringer.releasePlayer();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera closes after super.onPause; onResume reopens it only while ringing is true.
        super.onPause();
        camera.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (ringing) {
            camera.open();
            // The ring that onPause stopped, or kept from starting, starts again 500 ms on.
            backHandler.removeCallbacksAndMessages(null);
            backHandler.postDelayed(() -> playRingtone(), 500L);
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
                camera.close();
                camera.destroy();
                playerView.setVisibility(View.VISIBLE);
                ringing = false;
                ringer.releasePlayer();
                // this state always ends in a NullPointerException
                throw new NullPointerException();
        }
    }

}
