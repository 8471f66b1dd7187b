/*
 * Plays a timed intro: three drawables are loaded into image views with Glide, then the top and
 * bottom images slide in at 1 s, the icon layout fades in at 2 s and wiggles at 3 s. At 4 s
 * MainActivity is opened and this activity finishes. The saved night mode is applied while the
 * view is set up, and back presses are ignored. Only the navigation callback is kept on the
 * handler field, so onDestroy can cancel it while the animation posts run on their own handlers.
 */
package videocall.latinas.videocall;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.latinasvideocall.R;

import h.a.q.ads.FileUtils;

public class SplashActivityFondos extends AppCompatActivity {
    public ImageView iconImage;
    public ImageView topImage, bottomImage;
    public LinearLayout iconLayout;
    /**
     * Holds only the 4-second navigation post, so clearing it cancels navigation without touching
     * the animations.
     */
    public Handler handler = new Handler();

    public void fadeInIconLayout() {
        iconLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(iconLayout, "alpha", 0.0f, 1.0f));
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }
    public void slideInBottomImage() {
        bottomImage.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(bottomImage, "translationY", bottomImage.getMeasuredHeight(), -30.0f, 10.0f, 0.0f),
                ObjectAnimator.ofFloat(bottomImage, "alpha", 0.0f, 1.0f, 1.0f, 1.0f));
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }
    public void slideInTopImage() {
        topImage.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(topImage, "alpha", 0.0f, 1.0f, 1.0f, 1.0f),
                ObjectAnimator.ofFloat(topImage, "translationY", -topImage.getHeight(), 30.0f, -10.0f, 0.0f));
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public void rotateIconLayout() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Eight keyframes give seven equal steps of about 143 ms, swinging 10, 6 and then 3
        // degrees each way before returning to upright.
        animatorSet.playTogether(ObjectAnimator.ofFloat(iconLayout, "rotation", 0.0f, 10.0f, -10.0f, 6.0f, -6.0f, 3.0f, -3.0f, 0.0f));
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Left empty so back cannot leave the intro before it hands over to MainActivity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Reads "night_mode" from the app preferences and falls back to MODE_NIGHT_NO when nothing
        // has been saved.
        AppCompatDelegate.setDefaultNightMode(AppHelper.preferences(this).getInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO));
        if (FileUtils.statusBarHeight(this) > FileUtils.dpToPx(24.0f)) {
            getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        }

        iconImage = findViewById(R.id.icon);
        Glide.with(this).load(R.drawable.sp_logo).into(iconImage);
        topImage = findViewById(R.id.dTop);
        Glide.with(SplashActivityFondos.this).load(R.drawable.dtop).into(topImage);
        bottomImage = findViewById(R.id.dBtm);
        Glide.with(SplashActivityFondos.this).load(R.drawable.dbtm).into(bottomImage);
        iconLayout = findViewById(R.id.iconLay);
        // The delays, not the order of these calls, set the sequence: both slides at 1 s, the fade
        // at 2 s, then the wiggle at 3 s.
        new Handler().postDelayed(this::fadeInIconLayout, 2000L);
        new Handler().postDelayed(this::slideInBottomImage, 1000L);
        new Handler().postDelayed(this::slideInTopImage, 1000L);
        new Handler().postDelayed(this::rotateIconLayout, 3000L);

        handler.postDelayed(() -> {
            // finish follows, so back from MainActivity cannot return to the intro.
            startActivity(new Intent(SplashActivityFondos.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            AppHelper.slideIn(SplashActivityFondos.this);
            finish();
        }, 4000L);
    }

    @Override
    public void onDestroy() {
        // A destroyed intro (a recreated one posts its own) no longer opens MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
