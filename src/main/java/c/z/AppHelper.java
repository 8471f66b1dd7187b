/*
 * Static helpers with no state. Preferences go to the private "app_settings" file, and the
 * animation helpers build or choose transitions that the caller applies. slideIn casts its
 * context, so it must be given an Activity.
 */
package c.z;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.latinasvideocall.R;

/**
 * The app's small helpers: its preferences, the dialog pop-in and the screen transitions.
 */
public class AppHelper {

    public static SharedPreferences preferences(Context context) {
        // Every call opens the same named file, and Android keeps one instance per name, so all
        // callers see each other's edits.
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a later read sees
        // the value even before the write finishes.
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Grows the view from nothing to full size while fading it in; the caller sets duration,
     * interpolator and starts it.
     */
    public static AnimatorSet popIn(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // All three properties run from 0 to 1 together, so the view starts invisible at zero size
        // and ends fully shown at normal scale.
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        return animatorSet;
    }

    /**
     * Transition after starting a screen: the new one slides in from the left.
     */
    public static void slideIn(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.animate_slide_in_left, R.anim.animate_slide_out_right);
    }

    /**
     * Transition after finishing a screen: it slides down and out.
     */
    public static void slideDown(Activity activity) {
        activity.overridePendingTransition(R.anim.animate_slide_down_enter, R.anim.animate_slide_down_exit);
    }
}
