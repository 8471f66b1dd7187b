/*
 * Walks the wallpaper part job by job. It covers the splash that applies the saved night mode and
 * moves on after four seconds, and the main screen's menu, tabs, exit dialog and night switch. It
 * also covers the home carousel and grid, the categories and their list, the asset preview's
 * download, share and set actions, the downloads tab and the privacy page. Started intents are
 * read from the shadows rather than launched; where the target screen matters, it is launched from
 * that intent. Background work is awaited with waitFor, and timed steps with idleFor.
 */
package videocall.latinas.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.latinasvideocall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.screens.CategoryFragment;
import app.screens.DownloadFragment;
import app.screens.WallpaperFragment;
import c.z.AppHelper;
import h.a.q.ads.AdManager;
import h.a.q.ads.StoragePaths;

/** Issue 5: the wallpaper part, one test per job, from the hub's wallpapers button on. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersTest extends WallpaperTestBase {

    static int res(ImageView view) {
        // Returns the resource id the image's drawable was created from, so pressed and unpressed
        // icons can be told apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashAppliesSavedNightModeAndOpensMainAtFourSeconds() {
        // The mode is saved before the splash starts, so the splash must apply it during creation.
        AppHelper.putInt(app, "night_mode", AppCompatDelegate.MODE_NIGHT_YES);
        SplashActivityFondos splash = launch(SplashActivityFondos.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The back press is ignored: the splash stays unfinished and still opens the main screen
        // on time.
        splash.onBackPressed();
        // from here frames come only as the clock reaches them: running animations don't move it on
        ShadowChoreographer.setPaused(true);
        // At 3900 ms the splash is still showing and nothing has started; another 200 ms take the
        // clock to 4100, past four seconds, by when it has opened the main screen and finished.
        idleFor(3900);
        assertEquals(View.VISIBLE, splash.iconLayout.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenMenuTabsNightSwitchAndExit() {
        MainActivity main = startMain();
        View content = main.slidingRootNav.rootView;
        main.drawerIcon.performClick();
        idleFor(400);
        assertEquals(0.65f, content.getScaleX(), 1e-3);
        // Picking categories from the open menu selects page 1, shows the pressed icon and closes
        // the menu back to scale 1.
        main.categoryIcon.performClick();
        idleFor(400);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.d_categories_press, res(main.categoryIcon));
        assertEquals(1f, content.getScaleX(), 1e-3);
        // the menu entry counts a step, and so does the tab it selects
        assertEquals(3, AdManager.adCounter);

        // Share, rate and more each start an outside intent; only the action or the data is
        // checked.
        main.shareIcon.performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
        main.rateIcon.performClick();
        assertEquals("market://details?id=com.latinasvideocall", shadowOf(main).getNextStartedActivity().getDataString());
        main.moreIcon.performClick();
        assertEquals("https://play.google.com/store/apps/", shadowOf(main).getNextStartedActivity().getDataString());

        // Selecting tab 2 marks its icon pressed and switches tab 1 back to unpressed.
        main.tabLayout.getTabAt(2).select();
        idleFor(100);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(R.drawable.download_press, res(main.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab)));
        assertEquals(R.drawable.categories_unpress, res(main.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab)));

        // Back opens an exit dialog: no dismisses it and keeps the screen, yes finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.noBtn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertTrue(main.isFinishing());

        // Turning the switch on sets night mode at once and saves it under night_mode, the key the
        // splash test stores before starting.
        main.modeSwitch.setChecked(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppHelper.preferences(app).getInt("night_mode", 1));
    }

    @Test
    public void homeShowsCarouselAndGridThatOpenPreviewAndDownload() throws Exception {
        grantStorage();
        MainActivity main = startMain();
        WallpaperFragment home = (WallpaperFragment) page(main, 0);
        // The loader is visible until the background load creates the adapter, and gone
        // afterwards.
        assertEquals(View.VISIBLE, home.loaderLayout.getVisibility());
        waitFor(() -> home.adapter != null);
        assertEquals(View.GONE, home.loaderLayout.getVisibility());

        // The carousel's pager is the first child of its container; a click on its first page
        // opens the trending set with the trending asset prefix.
        ViewPager carousel = (ViewPager) home.carousel.getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        carousel.getChildAt(0).performClick();
        Intent trending = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/trending/", trending.getStringExtra("prefix"));
        assertEquals(home.trendingNames, trending.getStringArrayListExtra("wallpapers"));

        // Four tiles in a grid of 3 columns; tile 1 opens the preview at position 1 with the full
        // path list and the wallpapers prefix.
        assertEquals(4, home.wallList.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) home.wallList.getLayoutManager()).getSpanCount());
        View tile = row(home.wallList, 1);
        tile.findViewById(R.id.wallIV).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PagerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals("file:///android_asset/wallpapers/", preview.getStringExtra("prefix"));
        assertEquals(home.wallpaperPaths, preview.getStringArrayListExtra("wallpapers"));

        // The download button saves the image, off the main thread, under its own file name in the
        // download folder.
        tile.findViewById(R.id.downloadIV).performClick();
        File savedFile = new File(StoragePaths.downloadDir, new File(home.wallpaperPaths.get(1)).getName());
        waitFor(savedFile::exists);
    }

    @Test
    public void categoriesOpenTheirListWhichOpensPreview() throws Exception {
        MainActivity main = startMain();
        CategoryFragment categories = (CategoryFragment) page(main, 1);
        waitFor(() -> categories.adapter != null);
        // Two categories; the first tile shows its folder name and a count of 2 images, and opens
        // the list with the folder as an extra.
        assertEquals(2, categories.adapter.getItemCount());
        View tile = row(categories.categoryList, 0);
        String folder = categories.categoryNames.get(0);
        assertEquals(folder, ((TextView) tile.findViewById(R.id.categoryTxt)).getText().toString());
        assertEquals("2 Images", ((TextView) tile.findViewById(R.id.catSizeTxt)).getText().toString());
        tile.findViewById(R.id.categoryIV).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(folder, open.getStringExtra("folder"));

        // The list screen, built from that intent, shows 2 images; tile 1 opens the preview at
        // position 1 with the folder's asset prefix.
        CatListActivity list = launch(CatListActivity.class, open);
        androidx.recyclerview.widget.RecyclerView grid = list.findViewById(R.id.catList);
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).findViewById(R.id.catIV).performClick();
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(PagerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("file:///android_asset/wallpapers/" + folder + "/", preview.getStringExtra("prefix"));
        assertEquals(1, preview.getIntExtra("position", -1));
    }

    @Test
    public void previewOfAssetsDownloadsSharesAndSetsWallpaper() throws Exception {
        grantStorage();
        // Starts at position 1 of two asset images; the delete row is hidden because these are not
        // saved files.
        PagerPreviewActivity preview = launch(PagerPreviewActivity.class, previewIntent(1, "file:///android_asset/wallpapers/nature/", "nature_1.png", "nature_2.png"));
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals(View.GONE, preview.deleteButton.getVisibility());
        assertEquals(View.GONE, ((View) preview.deleteButton.getParent()).getVisibility());

        // Moving to page 0 right after the click must not change what is saved: nature_2.png, the
        // page at click time, is written and nature_1.png is not. Result code 10 is set at once.
        preview.downloadButton.performClick();
        preview.viewPager.setCurrentItem(0); // swiped on before the image arrives
        assertEquals(10, shadowOf(preview).getResultCode());
        waitFor(() -> new File(StoragePaths.downloadDir, "nature_2.png").exists());
        assertFalse(new File(StoragePaths.downloadDir, "nature_1.png").exists());

        preview.shareButton.performClick();
        // The shared stream is a content URI, not a file path.
        Intent send = shared(waitForStart(preview));
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        preview.setAsButton.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Apply now sets the system wallpaper off the main thread and closes the options dialog.
        options.findViewById(R.id.applyNow).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertFalse(options.isShowing());
    }

    @Test
    public void downloadsListNewestFirstWithoutTempAndReloadOnResult() throws Exception {
        // Modification times order the files; temp_share.jpg is the newest, but temp files are
        // left out, so only 2 rows remain, newest first.
        File older = saved("older.png", 1_000_000L);
        File newer = saved("newer.png", 2_000_000L);
        saved("temp_share.jpg", 3_000_000L);
        MainActivity main = startMain();
        main.tabLayout.getTabAt(2).select();
        DownloadFragment downloads = (DownloadFragment) page(main, 2);
        waitFor(() -> downloads.adapter != null && downloads.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), downloads.downloadPaths);

        View tile = row(downloads.downloadList, 0);
        tile.findViewById(R.id.wallIV).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        // Saved files open in the preview with an empty prefix, because their paths are already
        // complete.
        assertEquals("", preview.getStringExtra("prefix"));
        tile.findViewById(R.id.shareIV).performClick();
        assertNotNull(shared(shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));

        // After a file is deleted, result code 10 from the preview makes the tab reload and drop
        // that file.
        newer.delete();
        shadowOf(main).receiveResult(preview, 10, new Intent());
        waitFor(() -> downloads.adapter.getItemCount() == 1);
        assertEquals(Arrays.asList(older.getAbsolutePath()), downloads.downloadPaths);
    }

    @Test
    public void privacyFromMenuShowsThePolicy() {
        MainActivity main = startMain();
        main.privacyIcon.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity privacy = launch(PrivacyActivity.class, next);
        String text = ((TextView) privacy.findViewById(R.id.privacyTxt)).getText().toString();
        // Only the start of the policy text is checked, so wording further in can change freely.
        assertTrue(text.startsWith("Privacy Policy"));
    }
}
