/*
 * Provides the shared steps of the wallpaper tests. Each test starts with the ad counter and the
 * interstitial reset and the download folder emptied. Each test ends with every screen it launched
 * destroyed and night mode back to following the system. Screens must be started through launch so
 * they are recorded for that teardown. Background work is awaited by polling in waitFor, which
 * alternates real sleeps with advancing the main looper's clock so posted results are delivered.
 */
package videocall.latinas.videocall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import h.a.q.ads.AdManager;
import h.a.q.ads.FileUtils;
import h.a.q.ads.StoragePaths;

/** Shared steps of the wallpaper tests: static state reset, waiting on Glide and AsyncTasks. */
public abstract class WallpaperTestBase {
    /**
     * The test application, set before each test and used for assets, permissions and preferences.
     */
    protected Application app;

    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        // AdManager's fields are static and would otherwise carry a counter or a loaded ad into
        // the next test.
        AdManager.adCounter = 1;
        AdManager.interstitialAd = null;
        // listFiles returns null when the folder does not exist yet, which is why the loop is
        // guarded.
        File[] old = new File(StoragePaths.downloadDir).listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    /** Ends the screens a test opened (a live AppCompat screen follows later night-mode changes). */
    @After
    public void closeScreens() {
        // Any screen still alive would react to the night-mode reset on the next line, so all
        // screens are destroyed first.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Filled only by launch; screens built any other way are not torn down here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The controller is kept so that closeScreens can end the screen after the test.
        controllers.add(controller);
        return controller.setup().get();
    }

    static void idleFor(long ms) {
        // Advances the main looper's virtual clock, running every task that falls due within that
        // time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background threads (AsyncTask, Glide) finish and their results reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks once before waiting, then runs up to 200 rounds of 25 ms real sleep plus 50 ms of
        // looper time, about 5 s real and 10 s of clock, before the assertion fails.
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(25);
            idleFor(50);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The lambda keeps each intent it reads, because getNextStartedActivity removes it and a
        // second read would miss it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    void grantStorage() {
        // Grants every permission in FileUtils.PERMISSIONS, so storage code takes its granted
        // path.
        shadowOf(app).grantPermissions(FileUtils.PERMISSIONS);
    }

    MainActivity startMain() {
        MainActivity main = launch(MainActivity.class, null);
        // 10 ms of clock lets the work the main screen posts at start run.
        idleFor(10);
        return main;
    }

    static Fragment page(MainActivity main, int position) {
        // A FragmentPagerAdapter tags its pages with the pager id and position, so the page is
        // found without the adapter; the result is null if the page was never created.
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.viewPager.getId() + ":" + position);
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 720 x 4000 so the RecyclerView binds rows; a position
        // outside the laid-out area has no holder, and the call then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A saved wallpaper in the download folder (a real image copied from the assets). */
    File saved(String name, long lastModified) throws Exception {
        File dir = new File(StoragePaths.downloadDir);
        dir.mkdirs();
        File file = new File(dir, name);
        // A real PNG from the assets, so decoding the saved file works as it would for a real
        // download.
        try (InputStream in = app.getAssets().open("wallpapers/nature/nature_1.png")) {
            Files.copy(in, file.toPath());
        }
        // The modification time is what the tests judge the newest-first order by.
        file.setLastModified(lastModified);
        return file;
    }

    static Intent previewIntent(int position, String prefix, String... entries) {
        // Builds the extras PagerPreviewActivity reads: the entries, the starting position and the
        // prefix put before each entry.
        return new Intent(RuntimeEnvironment.getApplication(), PagerPreviewActivity.class)
                .putStringArrayListExtra("wallpapers", new ArrayList<>(Arrays.asList(entries)))
                .putExtra("position", position)
                .putExtra("prefix", prefix);
    }

    static Intent shared(Intent chooser) {
        // Sharing wraps the send intent in a chooser; this checks the wrapper and returns the
        // inner intent.
        assertTrue(Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
