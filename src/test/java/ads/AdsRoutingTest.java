package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.latinasvideocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import videocall.latinas.TemplateView;
import videocall.latinas.videocall.lasactivitiesTom.DIncomingTomcall;
import videocall.latinas.videocall.lasactivitiesTom.EprofileTom;
import videocall.latinas.videocall.lasactivitiesTom.principalTom;

/**
 * Runs the real screens under Robolectric and checks which ad SDK each network setting drives,
 * what the ad-free preference turns off, and how failed loads behave. AdConfig and the shared
 * interstitial are statics, so resetConfig restores them after every test and no test sees
 * another's settings. Main-thread work is queued, so idle() is called after each step to run the
 * posted loads and callbacks before the assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRoutingTest {

    @After
    public void resetConfig() {
        AdConfig.adNetwork = "admob";
        AdConfig.googleNativeId = "ca-app-pub-3940256099942544/2247696110";
        AdConfig.appLovinInterstitialId = "applovin-interstitial";
        // The static interstitial outlives the activities, so without this reset one test's
        // preloaded ad would carry into the next.
        MainAdActivity.interstitialAd = null;
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; delayed tasks
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void admobNetworkPutsBannerInterstitialAndNativeAdIntoTheScreens() {
        // The mixed case checks that the network name is matched without regard to case.
        AdConfig.adNetwork = "AdMob";
        EprofileTom profile = Robolectric.buildActivity(EprofileTom.class).setup().get();
        idle();
        LinearLayout banner = profile.findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(profile.adHelper.interstitialAd);
        // A second load on the same AdView must not add another child to the container.
        profile.adHelper.bannerAdView.loadAd(new AdRequest.Builder().build()); // a refresh
        idle();
        assertEquals(1, banner.getChildCount());

        DIncomingTomcall call = Robolectric.buildActivity(DIncomingTomcall.class).setup().get();
        idle();
        boolean[] shown = {false};
        // Set before the back press so that the ad being presented is recorded.
        call.adHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        call.onBackPressed();
        idle();
        assertTrue(shown[0]);

        principalTom home = Robolectric.buildActivity(principalTom.class).setup().get();
        idle();
        TemplateView template = home.findViewById(R.id.admob_native);
        assertEquals(View.VISIBLE, home.findViewById(R.id.adlayout).getVisibility());
        assertEquals(View.VISIBLE, template.getVisibility());
        // The test ad's headline reaching the template shows that setNativeAd ran.
        assertEquals("Test Ad", template.headlineView.getText().toString());
    }

    @Test
    public void otherNetworkGoesThroughAppLovin() {
        AdConfig.adNetwork = "applovin";
        EprofileTom profile = Robolectric.buildActivity(EprofileTom.class).setup().get();
        idle();
        LinearLayout banner = profile.findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        // Under AppLovin, the AdMob interstitial is never loaded.
        assertNull(profile.adHelper.interstitialAd);
        ((MaxAdView) banner.getChildAt(0)).loadAd(); // a refresh
        idle();
        assertEquals(1, banner.getChildCount());

        DIncomingTomcall call = Robolectric.buildActivity(DIncomingTomcall.class).setup().get();
        idle();
        // The AppLovin interstitial lives in the static field and is ready by the time the screen
        // has been set up.
        MaxInterstitialAd preloaded = MainAdActivity.interstitialAd;
        assertTrue(preloaded.isReady());
        call.onBackPressed();
        idle();
        // Shown and closed: the next one is preloaded.
        assertFalse(preloaded.isReady());
        // assertNotSame shows that a new instance replaced the shown ad; the old one was not
        // reloaded.
        assertNotSame(preloaded, MainAdActivity.interstitialAd);
        assertTrue(MainAdActivity.interstitialAd.isReady());

        principalTom home = Robolectric.buildActivity(principalTom.class).setup().get();
        idle();
        LinearLayout holder = home.findViewById(R.id.adlayout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.nativeadview).getVisibility());
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(1, holder.getChildCount());
        assertTrue(holder.getChildAt(0) instanceof MaxNativeAdView);
    }

    @Test
    public void adFreePreferenceKeepsAdsOffTheProfile() {
        // commit writes at once, so the preference is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefSexyGirl", Context.MODE_PRIVATE)
                .edit().putBoolean("pref_ad_free", true).commit();
        EprofileTom profile = Robolectric.buildActivity(EprofileTom.class).setup().get();
        idle();
        // An ad-free user gets neither a banner nor an interstitial.
        assertEquals(0, ((LinearLayout) profile.findViewById(R.id.bannerContainer)).getChildCount());
        assertNull(profile.adHelper.interstitialAd);
    }

    @Test
    public void failedNativeLoadHidesTheTemplateAndLeavesItsHolder() {
        // The native load fails with this id, as the assertions below expect.
        AdConfig.googleNativeId = "";
        principalTom home = Robolectric.buildActivity(principalTom.class).setup().get();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.admob_native).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adlayout).getVisibility());
    }

    @Test
    public void failedAppLovinPreloadRetriesAfterTwoToTheRetryCountSecondsUpTo64() {
        AdConfig.appLovinInterstitialId = "";
        MainAdActivity host = new MainAdActivity(Robolectric.buildActivity(EprofileTom.class).setup().get());
        host.loadInterstitial("", () -> { });
        idle();
        // The first attempt fails at once, so one retry is already counted.
        assertEquals(1, host.retryCount);
        // The retry delay is 2^retryCount seconds, capped at 64: 2 s after the 1st failure, 64 s
        // after the 6th, and still 64 s after the 7th instead of 128.
        long[] delays = {2, 4, 8, 16, 32, 64, 64};
        for (int i = 0; i < delays.length; i++) {
            // Waiting 1 ms short of the delay leaves the count unchanged. The last millisecond
            // fires the retry, which fails again and raises the count by one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delays[i]).minusMillis(1));
            assertEquals(i + 1, host.retryCount);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(i + 2, host.retryCount);
        }
    }

    @Test
    public void failedLoadToShowLetsTheCallerGoOnAndTheRetryOnlyPreloads() {
        AdConfig.appLovinInterstitialId = "";
        MainAdActivity host = new MainAdActivity(Robolectric.buildActivity(EprofileTom.class).setup().get());
        int[] calls = {0};
        // Loading to show with a failing id must still run the continuation once, so the caller is
        // not left waiting.
        host.loadInterstitial("show", () -> calls[0]++);
        idle();
        assertEquals(1, calls[0]);
        // With a working id restored, the retry after 2 s succeeds. It fills the static ad but
        // does not run the continuation a second time.
        AdConfig.appLovinInterstitialId = "applovin-interstitial";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(MainAdActivity.interstitialAd.isReady());
        assertEquals(1, calls[0]);
    }
}
