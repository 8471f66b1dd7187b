/*
 * Robolectric tests that drive the video-call flow screen by screen: hub, splash, home grid,
 * profile, incoming call and video call. Each screen is built from the intent the previous one
 * started. The @Before fakes a device: a paused choreographer, two cameras with camcorder
 * profiles, and media info so the ringtone can play. Screens made through run are kept and
 * destroyed after each test so that player and camera threads stop. frames steps the clock 20 ms
 * at a time so animations and delayed posts fire in order, while waitFor also sleeps in real time
 * for work done on other threads. The pref_ad_free flag in the shared preferences decides whether
 * interstitials load and show.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.latinasvideocall.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.otaliastudios.cameraview.controls.Facing;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import ads.AdsActivity;
import ads.AppData;
import app.wallpaper.celebs.CelebAdapter;
import h.a.q.model.ItemData;

/** Issue 3: the video-call part, from the hub's video-call button on. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in creation order; the last one is the newest screen, which the paused-ring test
     * relies on.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The device: a front and a back camera (with the camcorder profile CameraView reads); a ring tone. */
    @Before
    public void device() {
        ShadowChoreographer.setPaused(true); // frames (and animations) only as the clock moves on
        // The front camera gets id 0 and the back camera id 1.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        for (int id = 0; id < 2; id++) {
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                    2, CamcorderProfile.QUALITY_LOW, 2, 2, 1000, 30, 640, 480, 3, 64000, 44100, 1));
        }
        // Every media source reports a 1000 ms duration and no preparation delay, so the ringer's
        // MediaPlayer can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void closeScreens() {
        // Every screen is destroyed, including those that already finished, so their background
        // threads end.
        for (ActivityController<?> c : started) c.destroy();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the clock on one 20 ms frame at a time. */
    private static void frames(long ms) {
        // Runs ceil(ms / 20) steps: frames(100) is 5 steps and frames(20_100) is 1005 steps, or
        // 20.1 s.
        for (long t = 0; t < ms; t += 20) idleFor(20);
    }

    /** ExoPlayer, CameraView, Glide and Filter work on threads of their own: let them run. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 passes of 20 ms looper time plus 5 ms real sleep, about 8 s of clock; the
        // final assert fails if the condition still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs a screen; closeScreens ends it, with ExoPlayer's and CameraView's threads. */
    private <T extends Activity> T run(Class<T> cls, Intent intent) {
        // The controller is recorded before anything else can fail, so closeScreens still cleans
        // it up.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idleFor(20); // first layout
        return c.get();
    }

    /** The screen `from` started: checks it is `cls`, and runs it. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return run(cls, intent);
    }

    private tomspslah splash() {
        abasicoTomtrasapps hub = Robolectric.buildActivity(abasicoTomtrasapps.class).setup().get();
        hub.findViewById(R.id.btnVideoCall).performClick();
        return next(hub, tomspslah.class);
    }

    private principalTom home() {
        tomspslah splash = splash();
        // The splash opens home once its 20 s progress completes, and 20.1 s is just past that.
        frames(20_100);
        return next(splash, principalTom.class);
    }

    private EprofileTom profile(principalTom home, int position) {
        // The camera permission is granted first, so the tap opens the profile without a
        // permission prompt.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(home, EprofileTom.class);
    }

    private DIncomingTomcall incoming() {
        EprofileTom profile = profile(home(), 0);
        profile.findViewById(R.id.btnCallNow).performClick();
        return next(profile, DIncomingTomcall.class);
    }

    private AmainTom videoCall() {
        DIncomingTomcall ringing = incoming();
        ringing.findViewById(R.id.imgAccept).performClick();
        return next(ringing, AmainTom.class);
    }

    private SharedPreferences prefs() {
        // The file name must match the one the app writes pref_ad_free to.
        return app.getSharedPreferences("PrefSexyGirl", Context.MODE_PRIVATE);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        frames(100); // past the next frames, which lift the windows' layout barriers
    }

    /** Whether the view shows (Glide decodes into a bitmap) the colour of the image given. */
    private static boolean shows(ImageView view, Bitmap expected) {
        // Compares pixel (2,2) channel by channel over the low 24 bits (blue, green, red; alpha
        // ignored) and allows 12 per channel for decoding and scaling. For example, 128 shown
        // against 138 expected passes, but against 144 it fails.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        int shown = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(2, 2);
        for (int bits = 0; bits < 24; bits += 8) {
            if (Math.abs((shown >> bits & 255) - (expected.getPixel(2, 2) >> bits & 255)) > 12) return false;
        }
        return true;
    }

    private Bitmap asset(String uri) throws Exception {
        // AssetManager takes paths relative to the assets folder, so the asset URI prefix is
        // stripped.
        try (InputStream in = app.getAssets().open(uri.replace("file:///android_asset/", ""))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    // ---- one test per job ----

    @Test
    public void splashReadsTheCelebFileAndOpensHomeWhenTheProgressCompletes() throws Exception {
        tomspslah splash = splash();
        JSONArray file;
        try (Scanner s = new Scanner(app.getAssets().open("celebs.json"), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so the full file is read as one
            // JSON array.
            file = new JSONArray(s.useDelimiter("\\A").next());
        }
        assertTrue(file.length() >= 4);
        assertEquals(file.length(), AppData.celebList.size());
        for (int i = 0; i < file.length(); i++) {
            JSONObject entry = file.getJSONObject(i);
            ItemData item = AppData.celebList.get(i);
            // The four fields are joined in the same order on both sides, so one assert covers the
            // whole entry.
            assertEquals(entry.getString("video") + entry.getString("name") + entry.getString("avatar")
                    + entry.getString("number"), item.video + item.name + item.avatar + item.number);
            assertTrue(item.video.startsWith("asset:///") && asset(item.avatar).getWidth() > 0);
        }
        CircularProgressBar bar = splash.findViewById(R.id.circularProgressBar);
        assertEquals(20000f, bar.getProgressMax(), 0f);
        assertEquals(7f, bar.getProgressBarWidth(), 0f);
        assertEquals(3f, bar.getBackgroundProgressBarWidth(), 0f);
        assertEquals(Color.GRAY + "" + Color.RED, bar.getProgressBarColorStart() + "" + bar.getProgressBarColorEnd());

        // At 19.8 s nothing has started; 300 ms more puts the bar at its 20000 max, home has been
        // started and the splash is finishing.
        frames(19_800);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        frames(300);
        assertEquals(20000f, bar.getProgress(), 0f);
        next(splash, principalTom.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsEveryCelebInTwoColumnsAndAsksAboutAds() throws Exception {
        principalTom home = home();
        assertEquals(2, ((GridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(AppData.celebList.size(), home.recyclerView.getAdapter().getItemCount());
        View first = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana", ((TextView) first.findViewById(R.id.textViewName)).getText().toString());
        ImageView avatar = first.findViewById(R.id.imageViewFeed);
        Bitmap ana = asset(AppData.celebList.get(0).avatar);
        waitFor(() -> shows(avatar, ana));

        // OK on the ads question stores pref_ad_free false, and the interstitial loads within the
        // next frames; a second home answered with Cancel stores true and loads none.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("pref_ad_free", true));
        frames(100);
        assertTrue(home.adManager.interstitialAd != null);

        principalTom again = home();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("pref_ad_free", false));
        frames(100);
        assertNull(again.adManager.interstitialAd);
    }

    @Test
    public void tappingACelebAsksForTheCameraAndOnceGrantedOpensItsProfile() {
        principalTom home = home();
        View celeb = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        celeb.performClick();
        // Without a rationale, the tap requests the camera directly with code 100; Robolectric
        // records the request and starts the ACTION_REQUEST_PERMISSIONS activity.
        ShadowActivity.PermissionsRequest direct = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, direct.requestCode);
        assertEquals(Manifest.permission.CAMERA, direct.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        // Once a rationale is due, the tap shows the explanation dialog and does not request; only
        // its OK sends a new request, again with code 100.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        celeb.performClick();
        assertEquals(app.getString(R.string.permission_message), shadowOf(dialog()).getMessage().toString());
        assertSame(direct, shadowOf(home).getLastRequestedPermission());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(direct, shadowOf(home).getLastRequestedPermission());
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        // A result of -1 (denied) brings up a dialog whose OK opens this package's app-details
        // settings page.
        home.onRequestPermissionsResult(100, home.permissions, new int[] {-1});
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.latinasvideocall", settings.getDataString());

        // After the grant, position 1 opens its profile, and the extras carry that entry's name,
        // video, avatar and number under the keys checked here.
        Intent extras = profile(home, 1).getIntent();
        ItemData bianca = AppData.celebList.get(1);
        assertEquals("Bianca", extras.getStringExtra("celb_name"));
        assertEquals(bianca.video + bianca.avatar + bianca.number, extras.getStringExtra("video_id")
                + extras.getStringExtra("avtar") + extras.getStringExtra("celb_number"));
    }

    @Test
    public void profileShowsTheCelebAndCallNowRings() throws Exception {
        EprofileTom profile = profile(home(), 2);
        assertEquals("Carla", profile.nameText.getText().toString());
        assertEquals(AppData.celebList.get(2).number, profile.numberText.getText().toString());
        Bitmap carla = asset(AppData.celebList.get(2).avatar);
        waitFor(() -> shows(profile.profileImage, carla));

        profile.findViewById(R.id.btnCallNow).performClick();
        DIncomingTomcall ringing = next(profile, DIncomingTomcall.class);
        // Call Now finishes the profile and passes the name and video on to the ringing screen.
        assertTrue(profile.isFinishing());
        assertEquals("Carla" + AppData.celebList.get(2).video,
                ringing.getIntent().getStringExtra("celb_name") + ringing.getIntent().getStringExtra("video_id"));
    }

    @Test
    public void incomingCallRingsShowsTheCameraAndAcceptOpensTheVideoCall() throws Exception {
        DIncomingTomcall ringing = incoming();
        assertEquals("Ana", ringing.nameText.getText().toString());
        // The ring starts somewhere between 480 and 540 ms after create: the player is still null
        // at the first check and plays, looping the ring tone, by the second.
        frames(460); // 480 ms after create, with the 20 ms of its first layout
        assertNull(ringing.ringer.player);
        frames(60);
        assertTrue(ringing.ringer.player.isPlaying());
        assertTrue(ringing.ringer.player.isLooping());
        assertEquals(R.raw.ring, shadowOf(ringing.ringer.player).getSourceResId());
        // The camera opens on CameraView's own thread, so this waits in real time.
        waitFor(() -> ringing.camera.isOpened());

        ringing.findViewById(R.id.imgAccept).performClick();
        AmainTom call = next(ringing, AmainTom.class);
        assertTrue(ringing.isFinishing());
        Intent extras = call.getIntent();
        assertEquals("Ana" + AppData.celebList.get(0).video + AppData.celebList.get(0).avatar,
                extras.getStringExtra("celb_name") + extras.getStringExtra("video_id") + extras.getStringExtra("avtar"));
    }

    @Test
    public void ringDueWhileTheScreenIsPausedWaitsForItsReturn() {
        DIncomingTomcall ringing = incoming();
        // The newest controller is the ringing screen; while it is paused a ring that falls due is
        // held back, and after resume it starts within 600 ms.
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.pause();
        frames(600);
        assertNull(ringing.ringer.player);
        screen.resume();
        frames(600);
        assertTrue(ringing.ringer.player.isPlaying());
    }

    @Test
    public void videoCallPlaysTheClipSwapsCamerasAndLoops() throws Exception {
        AmainTom call = videoCall();
        assertEquals("Ana", call.nameText.getText().toString());
        frames(100);
        // The banner view is added within the first 100 ms.
        assertEquals(1, call.bannerContainer.getChildCount());

        // The player and the camera-card views are checked only after useCameraOne has turned
        // false.
        waitFor(() -> !call.useCameraOne);
        assertEquals(Player.STATE_READY, call.player.getPlaybackState());
        assertEquals(View.VISIBLE, call.playerView.getVisibility());
        assertFalse(call.playerView.isControllerVisible());
        assertEquals(View.VISIBLE, call.frontCameraCardOreo.getVisibility());
        assertEquals(View.GONE, call.frontCameraCard.getVisibility());
        waitFor(() -> call.cameraTwoOreo.isOpened());

        // the 2 s clip ends and plays again from the start
        List<Integer> states = new ArrayList<>();
        // The listener records state changes; the wait passes once ENDED has been seen and
        // playback is running again within the first second.
        call.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                states.add(state);
            }
        });
        waitFor(() -> states.contains(Player.STATE_ENDED) && call.player.getCurrentPosition() > 0
                && call.player.getCurrentPosition() < 1000 && call.player.isPlaying());
    }

    // ---- rules and branches ----

    @Test
    public void filterMatchesNamesIgnoringCaseAndAnEmptyQueryBringsAllBack() throws Exception {
        principalTom home = home();
        CelebAdapter adapter = (CelebAdapter) home.recyclerView.getAdapter();
        // The match ignores case, and the filter runs on its own thread before posting, so waitFor
        // is needed; three names contain "an".
        adapter.getFilter().filter("AN");
        waitFor(() -> adapter.getItemCount() == 3);
        for (int i = 0; i < 3; i++) assertTrue(adapter.filteredItems.get(i).name.toLowerCase().contains("an"));
        frames(100);
        // The frames let the grid lay out the filtered list, so position 2 is the third match, not
        // the third entry of the full list.
        assertEquals("Daniela", profile(home, 2).getIntent().getStringExtra("celb_name")); // third match
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getItemCount() == AppData.celebList.size());
    }

    @Test
    public void drawerSendsStoreShareAndPrivacyAndBackAsksToRate() {
        principalTom home = home();
        // Each item is checked by what it starts: share by its chooser action, the other two by
        // the intent's data string; the drawer must be closed after each.
        int[] items = {R.id.nav_rate, R.id.nav_share, R.id.nav_privacy_policy};
        String[] sent = {"market://details?id=com.latinasvideocall", Intent.ACTION_CHOOSER,
                app.getString(R.string.lbl_setting_privacy_policy)};
        for (int i = 0; i < items.length; i++) {
            home.drawerLayout.openDrawer(home.navigationView, false);
            assertTrue(home.drawerLayout.isDrawerOpen(home.navigationView));
            home.onNavigationItemSelected(home.navigationView.getMenu().findItem(items[i]));
            for (int f = 0; f < 50; f++) { // no surface draws here: step the drawer's slide by hand
                home.drawerLayout.computeScroll();
                idleFor(20);
            }
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(sent[i], i == 1 ? intent.getAction() : intent.getDataString());
            assertFalse(home.drawerLayout.isDrawerOpen(home.navigationView));
        }

        // no Play Store here: the review request fails, so Rate opens the store page
        home.onBackPressed();
        assertEquals("Rate Us", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.latinasvideocall",
                shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileCallsLaterOrToastsWithoutNetworkCopiesTheNumberAndGoesBack() {
        principalTom home = home();
        EprofileTom profile = profile(home, 3);
        Intent toProfile = profile.getIntent();

        // Tapping the number copies it to the clipboard and shows a toast; the back image finishes
        // the profile.
        profile.numberText.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppData.celebList.get(3).number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number Copied", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.imgBack).performClick();
        assertTrue(profile.isFinishing());

        int[] buttons = {R.id.btnCall10Sec, R.id.btnCall30Sec, R.id.btnCall1Minites, R.id.btnCall5Minites};
        int[] toasts = {R.string.recibirasen10, R.string.recibirasen30, R.string.recibirasen1, R.string.recibirasen5};
        long[] delays = {10_000, 30_000, 60_000, 300_000};
        // Each button shows its toast and finishes the profile, except the 1-minute one (i == 2).
        // At delay - 1 ms nothing has started yet, and 100 ms more crosses the delay and starts
        // the incoming call. A fresh profile is built from the same intent each time.
        for (int i = 0; i < buttons.length; i++) {
            EprofileTom later = run(EprofileTom.class, toProfile);
            later.findViewById(buttons[i]).performClick();
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(i != 2, later.isFinishing());
            idleFor(delays[i] - 1);
            assertNull(shadowOf(later).getNextStartedActivity());
            frames(100);
            assertEquals("Daniela", next(later, DIncomingTomcall.class).getIntent().getStringExtra("celb_name"));
        }

        // With no active network, Call Now only shows the no-internet toast; nothing starts and
        // the profile stays open.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EprofileTom offline = run(EprofileTom.class, toProfile);
        offline.findViewById(R.id.btnCallNow).performClick();
        assertEquals(app.getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void muteTogglesIconAndVolumeAndSwitchFlipsTheCamera() throws Exception {
        AmainTom call = videoCall();
        waitFor(() -> !call.useCameraOne);
        // The icons are decoded here so shows can compare them with what the button displays.
        Bitmap mute = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_mute);
        Bitmap unMute = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_un_mute);
        call.muteButton.performClick();
        // Mute sets the volume to 0, and the second tap restores it to 1 and brings back the
        // un-mute icon.
        assertEquals(0f, call.player.getVolume(), 0f);
        waitFor(() -> shows(call.muteButton, mute));
        call.muteButton.performClick();
        assertEquals(1f, call.player.getVolume(), 0f);
        waitFor(() -> shows(call.muteButton, unMute));

        // The switch button toggles the facing between front and back on each tap.
        assertEquals(Facing.FRONT, call.cameraTwoOreo.getFacing());
        call.switchCameraButton.performClick();
        assertEquals(Facing.BACK, call.cameraTwoOreo.getFacing());
        call.switchCameraButton.performClick();
        assertEquals(Facing.FRONT, call.cameraTwoOreo.getFacing());
    }

    /** Dismisses `screen` with pref_ad_free set as given; true when the interstitial showed. */
    private boolean dismissShowsAd(Activity screen, AdsActivity ads, boolean adFree) {
        // The 100 ms of frames let the interstitial load first, since the callback is set on it
        // directly. The pref is written with commit so it is in place before the click, and the
        // 1000 ms afterwards cover the ad showing and the screen finishing.
        frames(100);
        boolean[] shown = {false};
        ads.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        prefs().edit().putBoolean("pref_ad_free", adFree).commit();
        screen.findViewById(R.id.imgDismiss).performClick();
        frames(1000);
        assertTrue(screen.isFinishing());
        return shown[0];
    }

    @Test
    public void dismissShowsTheInterstitialUnlessAdFreeAndFinishes() {
        AmainTom call = videoCall();
        Intent extras = call.getIntent();
        // The dismiss control shows the interstitial when pref_ad_free is false and skips it when
        // true; in both cases the screen finishes.
        assertTrue(dismissShowsAd(call, call.adHelper, false));
        AmainTom again = run(AmainTom.class, extras);
        assertFalse(dismissShowsAd(again, again.adHelper, true));

        // The pref is reset to false before the next screens are created, since a true value at
        // creation leaves no interstitial, as the home test shows.
        prefs().edit().putBoolean("pref_ad_free", false).commit();
        DIncomingTomcall ringing = run(DIncomingTomcall.class, extras);
        assertTrue(dismissShowsAd(ringing, ringing.adHelper, false));
        DIncomingTomcall ringingAgain = run(DIncomingTomcall.class, extras);
        assertFalse(dismissShowsAd(ringingAgain, ringingAgain.adHelper, true));
    }
}
