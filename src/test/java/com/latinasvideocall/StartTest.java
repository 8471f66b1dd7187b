/*
 * Checks the start flow: the first screen's start button opens the hub, each of the hub's three
 * buttons opens its own part, and back on the first screen finishes it. Started intents are read
 * from the shadow instead of being launched. They are then fed to buildActivity, so each target
 * screen is created from exactly the intent the click produced.
 */
package com.latinasvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import videocall.latinas.videocall.SplashActivityFondos;
import videocall.latinas.videocall.lasactivitiesTom.abasicoTomtrasapps;
import videocall.latinas.videocall.lasactivitiesTom.newsplash;
import videocall.latinas.videocall.lasactivitiesTom.superflujoTom;
import videocall.latinas.videocall.lasactivitiesTom.tomspslah;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensHubWhoseButtonsOpenEachPart() {
        newsplash start = Robolectric.buildActivity(newsplash.class).setup().get();
        // getNextStartedActivity removes the recorded intent, so each later read sees only the
        // next start.
        start.startButton.performClick();
        Intent toHub = shadowOf(start).getNextStartedActivity();
        assertEquals(abasicoTomtrasapps.class.getName(), toHub.getComponent().getClassName());

        Activity hub = Robolectric.buildActivity(abasicoTomtrasapps.class, toHub).setup().get();
        // The two arrays pair by index: the i-th button must open the i-th screen.
        int[] buttons = {R.id.btnVideoCall, R.id.btnGiftCode, R.id.btnWallpapers};
        Class<?>[] parts = {tomspslah.class, superflujoTom.class, SplashActivityFondos.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(parts[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> part = Robolectric.buildActivity((Class<? extends Activity>) parts[i], next).setup();
            // A part counts as opened only if its content frame received at least one child view,
            // meaning a layout was set.
            assertTrue(((ViewGroup) part.get().findViewById(android.R.id.content)).getChildCount() > 0);
            // a live AppCompat screen would be recreated by a later test's night-mode change
            part.pause().stop().destroy();
        }
    }

    @Test
    public void backOnStartScreenEndsTheTask() {
        newsplash start = Robolectric.buildActivity(newsplash.class).setup().get();
        // onBackPressed is called directly, without a key event; finishing is the only effect
        // checked.
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }
}
