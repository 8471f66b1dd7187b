/*
 * Exercises AdManager's static state through a real PagerPreviewActivity. It covers banner and
 * interstitial loading on screen creation, the counter that makes every fifth step show the
 * interstitial, the delayed start behind showInterstitialThenStart, and ad teardown when the
 * screen is destroyed. All tests share AdManager's static fields, so these are reset after each
 * test. The main looper is idled whenever a load or a dismissal is posted.
 */
package h.a.q.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.latinasvideocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import videocall.latinas.videocall.PagerPreviewActivity;
import videocall.latinas.videocall.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void resetStatics() {
        // Statics outlive the test method; without this reset, a counter or ad left by one test
        // would change which branch the next test takes.
        AdManager.adCounter = 1;
        AdManager.interstitialAd = null;
        AdManager.facebookBannerAd = null;
        AdManager.facebookInterstitialAd = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<PagerPreviewActivity> preview() {
        Context ctx = RuntimeEnvironment.getApplication();
        // An empty list and a prefix are enough for the preview screen to start; its creation
        // triggers the ad loads that idle then completes.
        Intent intent = new Intent(ctx, PagerPreviewActivity.class)
                .putStringArrayListExtra("wallpapers", new ArrayList<>())
                .putExtra("prefix", "wallpapers/");
        ActivityController<PagerPreviewActivity> controller = Robolectric.buildActivity(PagerPreviewActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void previewLoadsBannerAndInterstitialAndEveryFifthBackShowsTheAd() {
        PagerPreviewActivity screen = preview().get();
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        // The shared bannerAd view must be the very object placed as first child of the screen's
        // banner container.
        assertSame(AdManager.bannerAd, banner.getChildAt(0));
        InterstitialAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);

        // With the counter at 3 the first back press still finishes; the next press, on a fresh
        // screen, is the fifth step.
        AdManager.adCounter = 3;
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        PagerPreviewActivity second = preview().get();
        second.onBackPressed();
        // Fifth step: the ad shows instead of leaving, the counter restarts and the next ad loads.
        assertFalse(second.isFinishing());
        assertEquals(1, AdManager.adCounter);
        idle();
        assertNotNull(AdManager.interstitialAd);
        // Identity, not equality, proves that a new ad object replaced the one that was shown.
        assertFalse(loaded == AdManager.interstitialAd);
    }

    @Test
    public void showInterstitialThenStartStartsAfterDismissalOnlyAtFiveWithALoadedAd() {
        PagerPreviewActivity screen = preview().get();
        Intent next = new Intent(screen, PrivacyActivity.class);

        // At 4 the intent starts at once, and the call leaves the counter unchanged.
        AdManager.adCounter = 4;
        AdManager.showInterstitialThenStart(screen, next, 0);
        assertEquals(4, AdManager.adCounter);
        assertSame(next, shadowOf(screen).getNextStartedActivity());

        AdManager.adCounter = 5;
        // At 5 with a loaded ad, nothing starts yet: the start waits for the ad's dismissal, which
        // idling the looper delivers.
        AdManager.showInterstitialThenStart(screen, next, 0);
        assertEquals(1, AdManager.adCounter);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        assertSame(next, shadowOf(screen).getNextStartedActivity());

        // Without a loaded ad, the fifth step still resets the counter to 1 but starts the intent
        // immediately.
        AdManager.interstitialAd = null;
        AdManager.adCounter = 5;
        AdManager.showInterstitialThenStart(screen, next, 0);
        assertEquals(1, AdManager.adCounter);
        assertSame(next, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void destroyAdsDestroysTheFacebookViewsThatArePresent() {
        ActivityController<PagerPreviewActivity> controller = preview();
        boolean[] destroyed = {false};
        // An anonymous subclass records the destroy call instead of tearing down a real view.
        AdManager.facebookBannerAd = new com.facebook.ads.AdView(controller.get()) {
            @Override
            public void destroy() {
                destroyed[0] = true;
            }
        };
        // Only the screen is destroyed here, so the recorded call must come from the screen's own
        // teardown path.
        controller.pause().stop().destroy();
        assertTrue(destroyed[0]);
    }
}
