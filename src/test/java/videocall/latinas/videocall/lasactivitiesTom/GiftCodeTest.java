/*
 * Robolectric tests that walk the gift-code flow. The hub starts superflujoTom, whose generator
 * asks to start and then runs a ProgressTask behind a progress dialog. After that come a result
 * dialog, an interstitial, a confirmation and a rating dialog, and from there tipsTom and
 * numberTom. The task's steps sleep on a worker thread, so the tests find that thread by its
 * stack, interrupt it to finish at once, and then idle the paused main looper to deliver what it
 * posted. AppData ad ids are blanked and restored in try/finally to force failed ad loads, and an
 * @After hook interrupts any step thread still alive so it cannot reach the next test.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.latinasvideocall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.AppData;
import h.a.q.callbacks.ProgressTask;

/** Issue 4: the gift-code screens, from the hub's gift-code button on. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {

    /**
     * Runs only the main-looper tasks already due; the clock does not move, so timed posts stay
     * pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock on by ms and runs everything that falls due on the way, which lets a
     * test land just before or just after a timed event.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Every text and hint a dialog shows, and the star count of its rating bar. */
    private static List<String> texts(View v, List<String> out) {
        // Depth-first walk that shares one accumulator: Buttons are TextViews too, so their labels
        // appear, and a hint is added only when one is set.
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
            if (((TextView) v).getHint() != null) out.add("hint:" + ((TextView) v).getHint());
        }
        // The rating is cast to int, so a rating of 4.5 would be listed as "stars:4".
        if (v instanceof RatingBar) out.add("stars:" + (int) ((RatingBar) v).getRating());
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so the list follows the layout from top to
            // bottom.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static List<String> texts(Dialog d) {
        // Starting at the decor view takes in the title, the message, any custom view and the
        // buttons alike.
        return texts(d.getWindow().getDecorView(), new ArrayList<>());
    }

    private static long logged(String msg) {
        // Counts exact message matches over every tag; ShadowLog keeps entries for the whole test,
        // so the counts are cumulative, as in the 1 then 2 check later.
        return ShadowLog.getLogs().stream().filter(l -> msg.equals(l.msg)).count();
    }

    /** A full run sleeps 100 random steps (20-190 s); an interrupt ends the steps early, as ProgressTask allows. */
    private static boolean interruptSteps() throws InterruptedException {
        // Any thread with a ProgressTask frame anywhere on its stack is interrupted and joined for
        // up to 5 s; the break moves on to the next thread after the first match. The result is
        // false when no such thread exists yet.
        boolean found = false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals(ProgressTask.class.getName())) {
                    t.interrupt();
                    t.join(5000);
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    private static void endSteps() throws InterruptedException {
        // The worker may not have entered ProgressTask yet, so this retries every 10 ms and fails
        // after 200 tries, about 2 s.
        for (int tries = 0; !interruptSteps(); tries++) {
            assertTrue("no ProgressTask running", tries < 200);
            Thread.sleep(10);
        }
    }

    @After
    public void stopLeftoverSteps() throws InterruptedException {
        // No assertion here: after a test that already ended its steps there is nothing left to
        // find.
        interruptSteps();
    }

    private static void awaitProgress(ProgressDialog p, int value) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, idling each pass so progress posted from the
        // worker is applied; the exact-value assert also fails on an overshoot.
        for (int i = 0; i < 250 && p.getProgress() < value; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(value, p.getProgress());
    }

    @Test
    public void giftCode_generatorInterstitialRatingGo_andReportOpensTipsAfter25s() throws Exception {
        // The screen is built from the intent the hub actually started, so the button's target and
        // extras are the ones under test.
        abasicoTomtrasapps hub = Robolectric.buildActivity(abasicoTomtrasapps.class).setup().get();
        hub.findViewById(R.id.btnGiftCode).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(superflujoTom.class.getName(), intent.getComponent().getClassName());
        superflujoTom act = Robolectric.buildActivity(superflujoTom.class, intent).setup().get();
        // Taken right after setup: at the end, idleFor(created + 24900 - now) puts the clock 24.9
        // s after create, when the report button is still invisible, and 100 ms more reaches 25 s,
        // when it shows.
        long created = SystemClock.uptimeMillis();
        idle();
        // The interstitial load completes during the idle above.
        assertNotNull("interstitial loaded on create", act.mInterstitialAd);

        act.btnGenerator.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Generator Gift Code", String.valueOf(shadowOf(ask).getTitle()));
        assertEquals("Ready to Start?", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Chances", String.valueOf(shadowOf(progress).getTitle()));
        // A max of 99 is the dialog's range; ending the steps early below skips the long random
        // run.
        assertEquals(99, progress.getMax());

        endSteps();
        idle();
        assertFalse(progress.isShowing());
        assertEquals("guay", String.valueOf(shadowOf(act.dialog).getTitle()));
        assertEquals("love", String.valueOf(shadowOf(act.dialog).getMessage()));
        // the interstitial was shown and dismissed: "Everything is ok" follows
        assertNull(act.mInterstitialAd);
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Everything is ok", String.valueOf(shadowOf(ok).getTitle()));

        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Valorate", String.valueOf(shadowOf(rating).getTitle()));
        List<String> shown = texts(rating);
        for (String s : new String[] {"Let\u00b4s Go", "stars:5", "Amazing", "hint:Ok", "Ok", "Cancel"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.latinasvideocall", shadowOf(act).getNextStartedActivity().getDataString());
        // Called directly with 3 stars and an empty comment, this takes the other branch: a
        // non-cancelable appcompat dialog with Go, Finish and OK.
        act.onPositiveButtonClicked(3, ""); // a lower rating
        Dialog go = ShadowDialog.getLatestDialog();
        assertTrue(go instanceof androidx.appcompat.app.AlertDialog && go.isShowing());
        assertTrue(texts(go).containsAll(List.of("Go", "Finish", "OK")));
        assertFalse(shadowOf(go).isCancelable());

        idleFor(created + 24900 - SystemClock.uptimeMillis());
        assertEquals(View.INVISIBLE, act.btnrepor.getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, act.btnrepor.getVisibility());
        act.btnrepor.performClick();
        assertEquals(tipsTom.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tips_rewardedAdRevealsButton_rewardOpensNumber() {
        // The reward button is made visible only by the rewarded ad's load callback, which the
        // idle delivers.
        tipsTom tips = Robolectric.buildActivity(tipsTom.class).setup().get();
        idle();
        assertEquals("shown once the ad loaded", View.VISIBLE, tips.rewardsButton.getVisibility());
        tips.rewardsButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("To complete you have to see the next Video", String.valueOf(shadowOf(ask).getTitle()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(numberTom.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void number_showsItsLayout() {
        // The check passes only if the screen's own layout was inflated, since it looks for the
        // gift_number string among the shown texts.
        numberTom number = Robolectric.buildActivity(numberTom.class).setup().get();
        assertTrue(texts(number.getWindow().getDecorView(), new ArrayList<>())
                .contains(number.getString(R.string.gift_number)));
    }

    @Test
    public void progressTask_stepsAndMessages_cancelLockedFor8070ms_noInterstitialOnlyLogs() throws Exception {
        // A blank id makes the interstitial load fail; the finally restores it even when an
        // assertion fails, because AppData is static and shared by every test.
        String id = AppData.interstitialAdId;
        AppData.interstitialAdId = "";
        try {
            superflujoTom act = Robolectric.buildActivity(superflujoTom.class).setup().get();
            idle();
            assertNull("a failed load leaves no ad", act.mInterstitialAd);
            // Called directly, so the "Ready to Start?" prompt is skipped.
            superflujoTom.startCodeGeneration(act);
            ProgressDialog p = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Working...", String.valueOf(shadowOf(p).getMessage()));
            // The test jumps the bar to 22, and the worker's next step moves it to exactly 23,
            // where the step picks its message.
            p.setProgress(22);
            awaitProgress(p, 23);
            assertEquals("23 is in two ranges: the first wins", "Searching...", String.valueOf(shadowOf(p).getMessage()));
            p.setProgress(35);
            awaitProgress(p, 36);
            assertEquals("36 is in no range: the message stays", "Searching...", String.valueOf(shadowOf(p).getMessage()));

            endSteps();
            idle();
            // From the moment the dialog shows, the cancel button stays disabled for 8070 ms:
            // after 8000 ms plus the few frames idle already moved it is still off, and 70 ms more
            // turns it on.
            Button cancel = act.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(act.dialog.isShowing());
            assertFalse(cancel.isEnabled());
            // idle() itself moves the clock a few frames on after the dialog shows
            idleFor(8000);
            assertFalse(cancel.isEnabled());
            idleFor(70);
            assertTrue(cancel.isEnabled());

            // One log line came from showing the result without an ad; pressing OK logs a second
            // one, with no toast and no further alert dialog.
            assertEquals(1, logged("The interstitial ad wasn't ready yet."));
            act.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(2, logged("The interstitial ad wasn't ready yet."));
            assertNull(ShadowToast.getLatestToast());
            assertEquals("no \"Everything is ok\" without an ad", act.dialog, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            AppData.interstitialAdId = id;
        }
    }

    @Test
    public void progressTask_screenClosedBeforeTheEnd_noFinalDialog() throws Exception {
        // The screen is finished and destroyed while the steps are still running, so when they end
        // no final dialog may be built on it.
        ActivityController<superflujoTom> screen = Robolectric.buildActivity(superflujoTom.class).setup();
        superflujoTom.startCodeGeneration(screen.get());
        screen.get().finish();
        screen.pause().stop().destroy();
        endSteps();
        idle();
        assertNull(screen.get().dialog);
    }

    @Test
    public void randomInRange_bothEndsInclusive() {
        // With 2000 draws from 1..6, all six values appear with overwhelming likelihood, which
        // shows that both ends are reachable; the 200..1899 range is checked for bounds only.
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int v = superflujoTom.randomInRange(null, 1, 6);
            assertTrue(v >= 1 && v <= 6);
            seen.add(v);
            int delay = superflujoTom.randomInRange(null, 200, 1899);
            assertTrue(delay >= 200 && delay <= 1899);
        }
        assertEquals(6, seen.size());
    }

    @Test
    public void tips_noRewardedAd_okOnlyLogs() {
        // A blank rewarded id makes the load fail, so the button stays invisible; the test still
        // clicks it to reach the prompt, and OK only logs.
        String id = AppData.rewardedAdId;
        AppData.rewardedAdId = "";
        try {
            tipsTom tips = Robolectric.buildActivity(tipsTom.class).setup().get();
            idle();
            assertEquals(View.INVISIBLE, tips.rewardsButton.getVisibility());
            tips.rewardsButton.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNull(shadowOf(tips).getNextStartedActivity());
            assertEquals(1, logged("The rewarded ad wasn't ready yet."));
        } finally {
            AppData.rewardedAdId = id;
        }
    }
}
