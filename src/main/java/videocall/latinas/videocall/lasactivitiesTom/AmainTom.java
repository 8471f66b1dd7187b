/*
 * Plays a video beside a live camera preview, set up like a call. onCreate takes the video id,
 * avatar URL and name from the intent extras, or from savedInstanceState under the same keys, then
 * binds the views. loadData shows the name and avatar, and setupPlayer starts playback. Until the
 * player is ready, onResume opens cameraOne; on ready, onPlayerStateChanged swaps to the
 * API-dependent camera and shows the player, and a finished video restarts from zero. onPause and
 * onRestart pause and resume playback, onDestroy frees the player and cameras, and back (also the
 * dismiss button) finishes after 100 ms.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import android.net.Uri;
import android.os.Build;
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
import androidx.cardview.widget.CardView;

import ads.AdsActivity;

import app.media.MediaPlayerHolder;
import app.media.PermissionUtil;

import c.z.AppHelper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.latinasvideocall.R;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Plays the video named by the "video_id" extra beside a camera preview. It gets player state
 * changes as a Player.EventListener and handles the dismiss, mute and switch-camera buttons itself.
 */
public class AmainTom extends AppCompatActivity implements Player.EventListener, View.OnClickListener {

    public CircleImageView profileImage;
    public TextView nameText;
    /**
     * uiHandler and backHandler are only cleared, in onBackPressed; nothing in this class posts to
     * them.
     */
    public Handler uiHandler;
    public PlayerView playerView;
    public CameraView cameraOne, cameraTwo,cameraTwoOreo;
    public RelativeLayout mainLayout;
    public CardView frontCameraCard,frontCameraCardOreo;
    public Handler backHandler;
    public String videoId = "", celebName, avatarUrl = "";
    public SimpleExoPlayer player;
    /**
     * muted starts true and only steers onClick: while true, the next mute click silences the
     * player, so the first click mutes and later clicks alternate.
     */
    public boolean muted = true;
    public ImageView dismissButton,muteButton,switchCameraButton;
    /**
     * ringer is released when the player becomes ready and in onPause; this class never starts it.
     */
    public MediaPlayerHolder ringer;
    /**
     * Created once, together with the player, in setupPlayer, and used to build the progressive
     * media source; it is null until then.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * Stays true until the player first reports it is ready. After that, onResume and switch-camera
     * use cameraTwoOreo on API 26+ and cameraTwo below.
     */
    public boolean useCameraOne = true;
    public LinearLayout bannerContainer;
    /**
     * Built during construction, before onCreate, so it gets the activity before any view exists.
     */
    public AdsActivity adHelper  = new AdsActivity(this);

    /**
     * Must run after setContentView, since every lookup resolves against activity_exo_player; the
     * three listeners set here send all button clicks to onClick.
     */
    public final void bindViews()
    {
        frontCameraCard = findViewById(R.id.cardViewFrontCamera);
        nameText = findViewById(R.id.textViewName);
        profileImage = findViewById(R.id.imageViewPerson);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        cameraOne = findViewById(R.id.cameraViewOne);
        cameraTwo = findViewById(R.id.cameraViewTwo);
        frontCameraCardOreo = findViewById(R.id.cardViewFrontCameraOreo);
        cameraTwoOreo = findViewById(R.id.cameraViewTwoOreo);
        mainLayout = findViewById(R.id.relativeMain);
        bannerContainer = findViewById(R.id.bannerContainer);
        switchCameraButton = findViewById(R.id.imgSwitchCamera);
        dismissButton = findViewById(R.id.imgDismiss);
        muteButton = findViewById(R.id.imgMute);

        // Sets a process-wide AppCompat flag that lets vector drawables load from resources on
        // older API levels; it does not touch the views above.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        dismissButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

    }

    /**
     * Only pauses playback; the player itself is kept until onDestroy releases it.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);

        // The ad-free flag comes from the PrefSexyGirl preferences and defaults to false when
        // absent; bannerContainer is looked up directly because bindViews has not run yet.
        if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
            adHelper.showBanner(findViewById(R.id.bannerContainer));

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Any exception below is only printed and skips the remaining steps, so views may stay
        // unbound.
        try {

            // A fresh start reads the extras and a recreated activity reads the saved bundle. With
            // no extras the id and avatar are empty and the name is Lara, while a missing key
            // gives null from getString.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    videoId = "";
                    avatarUrl = "";
                    celebName = "Lara";
                } else {
                    videoId = extras.getString("video_id");
                    avatarUrl = extras.getString("avtar");
                    celebName = extras.getString("celb_name");
                }

            } else {
                // getSerializable returns null for an absent key, and the cast to String keeps
                // that null.
                videoId = (String) savedInstanceState.getSerializable("video_id");
                avatarUrl = (String) savedInstanceState.getSerializable("avtar");
                celebName = (String) savedInstanceState.getSerializable("celb_name");
            }

            uiHandler = new Handler();
            backHandler = new Handler();

            ringer = new MediaPlayerHolder();
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));

            // bindViews must come before loadData, which writes into nameText, profileImage and
            // playerView.
            bindViews();
            loadData();

            if(!this.getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false))
                adHelper.loadInterstitial();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first block builds the player and data source factory only while player is null, so
     * repeated calls reuse them; the second block always makes a fresh source from videoId.
     */
    public final void setupPlayer() {
        try {

            if (player == null) {
                playerView.hideController();
                player = new SimpleExoPlayer.Builder(this).build();

                String userAgent = Util.getUserAgent(this, "simpleExoPlayer");

                dataSourceFactory = new DefaultDataSourceFactory(
                        this,
                        userAgent);


                playerView.setPlayer(player);
                playerView.hideController();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // videoId is parsed as a URI and read progressively through the default extractors. If
            // this throws, the exception is printed before prepare, so no listener is added and
            // the ready-state swap never runs.
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    new DefaultExtractorsFactory()
            ).createMediaSource(Uri.parse(videoId));

            // playWhenReady is set before prepare so playback starts as soon as the player reaches
            // the ready state, which is what triggers onPlayerStateChanged.
            player.setPlayWhenReady(true);
            player.prepare(videoSource);
            // register this activity as a listener of the player
            player.addListener(this);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Fills in the name and avatar, then hands off to setupPlayer; an exception from either is
     * only printed.
     */
    public final void loadData() {

        try {
            nameText.setText(celebName);

            // The later diskCacheStrategy(ALL) overrides the RESOURCE value set in apply.
            // thumbnail(0.9f) first shows a 90% size version, and a failed or null URL shows
            // user_placeholder.
            Glide.with(this).load(avatarUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH))
                    .thumbnail(0.9f)
                    .error(R.drawable.user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profileImage);

            setupPlayer();
        }catch(Exception e){ e.printStackTrace(); }

    }

    /**
     * Returns early for ad-free users; otherwise it asks adHelper for the interstitial.
     */
    public void showAdIfNeeded() {

        if(getSharedPreferences("PrefSexyGirl", MODE_PRIVATE).getBoolean("pref_ad_free", false)) return;
        adHelper.showInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        // Runs 100 ms later on a new main-thread Handler that the removals below don't cover, so
        // quick repeated presses queue one run each. super.onBackPressed is never called: finish
        // does the closing, then playback is paused and both handlers are cleared.
        new Handler().postDelayed(() -> {
            showAdIfNeeded();
            finish();
            releasePlayer();
            if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
            if (backHandler != null) backHandler.removeCallbacksAndMessages(null);


            AppHelper.slideDown(this);
        }, 100L);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.imgSwitchCamera:

                // Both branches toggle facing the same way, and any facing other than FRONT
                // becomes FRONT. Once useCameraOne is false, the API level picks cameraTwoOreo (26
                // and up) or cameraTwo.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if(useCameraOne)
                    {

                        if(cameraOne!=null)
                            if(cameraOne.getFacing()  == Facing.FRONT)
                                cameraOne.setFacing(Facing.BACK);
                            else cameraOne.setFacing(Facing.FRONT);
                    }
                    else
                    {

                        if(cameraTwoOreo!=null)
                            if(cameraTwoOreo.getFacing()  == Facing.FRONT)
                                cameraTwoOreo.setFacing(Facing.BACK);
                            else cameraTwoOreo.setFacing(Facing.FRONT);


                    }

                }
                else {

                    if(useCameraOne)
                    {

                        if(cameraOne!=null)
                            if(cameraOne.getFacing()  == Facing.FRONT)
                                cameraOne.setFacing(Facing.BACK);
                            else cameraOne.setFacing(Facing.FRONT);
                    }
                    else
                    {

                        if(cameraTwo!=null)
                            if(cameraTwo.getFacing()  == Facing.FRONT)
                                cameraTwo.setFacing(Facing.BACK);
                            else cameraTwo.setFacing(Facing.FRONT);


                    }
                }
                break;
            case R.id.imgMute:

                if(muted)
                {
                    setMuted(true);
                    muted = false;
                }
                else {

                    setMuted(false);
                    muted = true;
                }
                break;

            case R.id.imgDismiss:

                // Dismiss goes through onBackPressed, so it shares the 100 ms delay and the
                // interstitial.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {

        // The player is released and nulled before super.onDestroy, so later null checks skip it;
        // all three cameras are destroyed, whichever one was in use.
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
        cameraOne.destroy();
        cameraTwo.destroy();
        cameraTwoOreo.destroy();
    }

    @Override
    public void onPause() {

        try {
            // Releasing ringer may throw, and the catch keeps that from skipping the pause and
            // camera closing below.
            ringer.releasePlayer();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }


        super.onPause();
        // All three cameras are closed, whichever was open; onResume reopens only the current one.
        cameraOne.close();
        cameraTwo.close();
        cameraTwoOreo.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Chooses the preview from useCameraOne to match the swap in onPlayerStateChanged:
        // cameraOne before the video is ready, then cameraTwoOreo on API 26+ or cameraTwo.
        if (useCameraOne) {
            cameraOne.open();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                cameraTwoOreo.open();
            }
            else cameraTwo.open();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Undoes the pause from onPause only when the activity comes back from being stopped; a
        // pause followed by a resume without a stop leaves playback paused.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The ready state can be reported more than once, so this swap may repeat. It moves from
        // cameraOne to the API-dependent preview and card, and sets useCameraOne false for onResume
        // and switch-camera. Mute becomes clickable only here.
        switch (playbackState) {
            case Player.STATE_READY:
                cameraOne.close();
                cameraOne.destroy();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    frontCameraCardOreo.setVisibility(View.VISIBLE);
                    frontCameraCard.setVisibility(View.GONE);
                    cameraTwoOreo.open();
                }
                else {
                    frontCameraCardOreo.setVisibility(View.GONE);
                    frontCameraCard.setVisibility(View.VISIBLE);
                    cameraTwo.open();
                }

                playerView.setVisibility(View.VISIBLE);
                useCameraOne = false;
                ringer.releasePlayer();
                muteButton.setClickable(true);
                break;
            case Player.STATE_ENDED: // play again from the start

                // Seeks to position 0 of the current window and keeps playWhenReady true; states
                // other than ready and ended are ignored.
                player.seekTo(player.getCurrentWindowIndex(),0);
                player.setPlayWhenReady(true);
                break;
        }
    }


    /**
     * Volume 0 silences the player and 1 is full player volume. The icon changes even when player
     * is null, and then it is the only thing that changes.
     */
    public void setMuted(boolean muteState) {

        if (muteState) {

            PermissionUtil.loadImage(this, R.drawable.ic_mute,muteButton);
            if (player != null) {
                player.setVolume(0);
            }

        } else {

            PermissionUtil.loadImage(this, R.drawable.ic_un_mute,muteButton);
            if (player != null) {
                player.setVolume(1);
            }
        }


    }

}
