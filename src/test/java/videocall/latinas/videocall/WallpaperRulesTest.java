/*
 * Checks the rules the wallpaper part depends on: the side menu's animation and touch handling,
 * the every-fifth-step interstitial, deleting from the saved-files preview, the storage permission
 * request, handing an image to the system cropper, and the empty downloads state. Screens are
 * started through WallpaperTestBase, so they are torn down after each test. The virtual clock is
 * moved with idleFor or waitFor.
 */
package videocall.latinas.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.latinasvideocall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.screens.DownloadFragment;
import h.a.q.ads.AdManager;
import h.a.q.ads.FileUtils;
import ui.menu.MenuHost;
import ui.view.MenuView;

/** Issue 5: the rules and branches the wallpaper jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRulesTest extends WallpaperTestBase {

    /**
     * Builds a single-pointer event with no meta state, using the current uptime for both the down
     * time and the event time.
     */
    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void menuEffectsFollowItsProgressAndClosedMenuSwallowsTouches() {
        // Child 1 of the host is the menu view; while the menu is closed, it consumes a touch so
        // the touch does not fall through.
        MainActivity main = startMain();
        MenuHost host = main.slidingRootNav;
        View content = host.rootView;
        MenuView consumer = (MenuView) host.getChildAt(1);
        assertTrue(consumer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));

        List<Float> steps = new ArrayList<>();
        // Each progress report is checked against the scale rule 1 - 0.35 x progress: at 0.5 the
        // content is at 0.825, and at 1 (fully open) it is at 0.65.
        host.listeners.add(progress -> {
            assertEquals(1f - 0.35f * progress, content.getScaleX(), 1e-3);
            steps.add(progress);
        });
        // 400 ms of clock covers the opening animation; a value strictly between 0.3 and 0.7
        // proves it ran in steps and did not jump straight to open.
        main.drawerIcon.performClick();
        idleFor(400);
        assertTrue(steps.stream().anyMatch(progress -> progress > 0.3f && progress < 0.7f));
        assertEquals(1f, steps.get(steps.size() - 1), 0f);
        // The elevation of 8 dp and the shift of 180 dp are converted with the screen density; the
        // shift is rounded to whole pixels.
        float px = app.getResources().getDisplayMetrics().density;
        assertEquals(0.65f, content.getScaleX(), 1e-3);
        assertEquals(8 * px, content.getElevation(), 0.5f);
        assertEquals(Math.round(180 * px), content.getTranslationX(), 0.5f);
        // Once the menu is open, the menu view no longer consumes touches.
        assertFalse(consumer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));

        // while open the content takes no clicks: a tap on it closes the menu
        Rect onContent = new Rect();
        content.getHitRect(onContent);
        // Down and up are sent through the host rather than to the content, so the host's own
        // interception is what gets tested.
        host.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, onContent.centerX(), onContent.centerY()));
        host.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, onContent.centerX(), onContent.centerY()));
        idleFor(400);
        // After closing, scale and elevation are back at rest, and the closed menu swallows
        // touches again.
        assertEquals(1f, content.getScaleX(), 1e-3);
        assertEquals(0f, content.getElevation(), 1e-3);
        assertTrue(consumer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
    }

    @Test
    public void fifthCountedStepShowsLoadedInterstitialAndStartsAfterDismissal() {
        MainActivity main = startMain();
        AdManager.loadInterstitial(main);
        // The interstitial load finishes on the looper, so 10 ms of clock lets the ad arrive
        // before the counter is set.
        idleFor(10);
        assertNotNull(AdManager.interstitialAd);
        AdManager.adCounter = 4;
        // With the counter at 4, the click is the fifth counted step: the ad shows and nothing
        // starts until the dismissal, which the next 10 ms of clock brings.
        main.privacyIcon.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idleFor(10);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AdManager.adCounter);
    }

    @Test
    public void previewBackEveryFifthCountedPressShowsAdInsteadOfLeaving() {
        PagerPreviewActivity preview = launch(PagerPreviewActivity.class, previewIntent(0, "file:///android_asset/trending/", "trending_1.png"));
        idleFor(10);
        // From 3, the first back press still leaves; the second screen's press is the fifth step
        // and keeps that screen open while the ad shows.
        AdManager.adCounter = 3;
        preview.onBackPressed();
        assertTrue(preview.isFinishing());

        PagerPreviewActivity again = launch(PagerPreviewActivity.class, previewIntent(0, "file:///android_asset/trending/", "trending_1.png"));
        idleFor(10);
        again.onBackPressed();
        assertFalse(again.isFinishing());
        assertEquals(1, AdManager.adCounter);
    }

    @Test
    public void savedFilesPreviewSharesAndDeletesClosingAfterTheLast() throws Exception {
        grantStorage();
        // Modification times of 1000 and 2000 fix the order of the two files.
        File first = saved("first.png", 1000L);
        File second = saved("second.png", 2000L);
        // An empty prefix means the entries are full file paths, which puts the preview in its
        // saved-files mode: delete shown, download hidden.
        PagerPreviewActivity preview = launch(PagerPreviewActivity.class,
                previewIntent(0, "", first.getAbsolutePath(), second.getAbsolutePath()));
        assertEquals(View.VISIBLE, preview.deleteButton.getVisibility());
        assertEquals(View.GONE, preview.downloadButton.getVisibility());
        preview.shareButton.performClick();
        assertNotNull(shared(shadowOf(preview).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));

        preview.deleteButton.performClick();
        // Answering no keeps the file; answering yes removes it from disk and from the pager.
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        assertTrue(first.exists());
        preview.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertFalse(first.exists());
        assertEquals(1, preview.viewPager.getAdapter().getCount());
        // Result code 10 is set after a deletion; the downloads tab reloads when it receives that
        // code, as WallpapersTest checks.
        assertEquals(10, shadowOf(preview).getResultCode());
        // With one file left the screen stays open; deleting the last file closes it.
        assertFalse(preview.isFinishing());

        preview.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertFalse(second.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewAsksForStorageFirst() {
        PagerPreviewActivity preview = launch(PagerPreviewActivity.class, previewIntent(0, "file:///android_asset/trending/", "trending_1.png"));
        // No storage access was granted, so the download asks for the first of
        // FileUtils.PERMISSIONS under request code 1 and sets no result.
        preview.downloadButton.performClick();
        assertEquals(1, shadowOf(preview).getLastRequestedPermission().requestCode);
        assertEquals(FileUtils.PERMISSIONS[0], shadowOf(preview).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(preview).getResultCode());
    }

    @Test
    public void cropHandsTheImageToTheSystemCropper() throws Exception {
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.Crop");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        // Registers an activity that accepts content URIs for the crop action, so the crop intent
        // can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, filter);
        grantStorage();
        PagerPreviewActivity preview = launch(PagerPreviewActivity.class, previewIntent(0, "file:///android_asset/wallpapers/abstract/", "abstract_1.png"));
        preview.setAsButton.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.findViewById(R.id.cropWallpaper).performClick();
        // The crop intent can start only after work off the main thread, so the test waits for it.
        Intent crop = waitForStart(preview);
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        assertFalse(options.isShowing());
    }

    @Test
    public void downloadsShowEmptyStateWithoutSavedFiles() throws Exception {
        // Only a temp_ file exists, and temp files are left out of the list, so the list is empty
        // and the empty state shows.
        saved("temp_crop.jpg", 1000L);
        MainActivity main = startMain();
        main.tabLayout.getTabAt(2).select();
        DownloadFragment downloads = (DownloadFragment) page(main, 2);
        waitFor(() -> downloads.adapter != null);
        assertEquals(0, downloads.adapter.getItemCount());
        assertEquals(View.VISIBLE, downloads.emptyStatus.getVisibility());
    }
}
