/*
 * Checks the app-open ad manager held by the application. It loads an ad when the first screen
 * starts and shows it, and does nothing while ads are disabled. An ad loaded while the app is in
 * the background is kept until the app returns to the foreground, and an ad that has gone stale is
 * replaced. State is read from loadTime, appOpenAd and isShowingAd; appOpenAd turns null once an
 * ad has been shown.
 */
package videocall.latinas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ads.AppState;
import videocall.latinas.videocall.lasactivitiesTom.newsplash;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void enableAds() {
        // AppState.instance is shared by all tests, so ads are switched back on even after a test
        // turned them off.
        AppState.instance.adsEnabled = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppOpenManager manager() {
        // The manager belongs to the application's lifecycle listener, so every test here sees the
        // same instance.
        return ((LatinasApplication) RuntimeEnvironment.getApplication()).appOpenListener.manager;
    }

    @Test
    public void appStartLoadsTheAppOpenAdAndShowsIt() {
        AppOpenManager manager = manager();
        assertNotNull(manager);
        Robolectric.buildActivity(newsplash.class).setup();
        idle();
        // Loaded, then shown once (an ad shows once) and dismissed.
        assertTrue(manager.loadTime > 0);
        assertNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
    }

    @Test
    public void noAppOpenAdWhileAdsAreDisabled() {
        AppState.instance.adsEnabled = false;
        AppOpenManager manager = manager();
        Robolectric.buildActivity(newsplash.class).setup();
        idle();
        // A loadTime of 0 means no load ever happened.
        assertEquals(0, manager.loadTime);
        assertNull(manager.appOpenAd);
    }

    @Test
    public void adLoadedInBackgroundWaitsForForegroundAndIsReloadedWhenStale() {
        AppOpenManager manager = manager();
        ActivityController<newsplash> controller = Robolectric.buildActivity(newsplash.class).setup();
        idle();
        // Pausing and stopping the only screen puts the app in the background before the load, so
        // the ad must stay unshown.
        controller.pause().stop();
        manager.loadAd();
        idle();
        assertNotNull(manager.appOpenAd);
        assertFalse(manager.shouldReload());

        // Returning to the foreground shows the waiting ad, which clears appOpenAd.
        controller.restart();
        idle();
        assertNull(manager.appOpenAd);

        controller.stop();
        manager.loadAd();
        idle();
        long firstLoad = manager.loadTime;
        // Five hours of virtual clock age the ad past the point where shouldReload reports true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
        assertTrue(manager.shouldReload());
        controller.restart();
        idle();
        // The stale ad was replaced by a fresh load, which was then shown.
        assertTrue(manager.loadTime > firstLoad);
        assertNull(manager.appOpenAd);
    }
}
