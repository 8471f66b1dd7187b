package videocall.latinas.videocall.lasactivitiesTom;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ads.AppData;

import java.util.ArrayList;

/**
 * Splash screen that draws a gradient circular progress bar.
 */
public class tomspslah extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CircularProgressBar.a_2 progressDirection = CircularProgressBar.a_2.TOP_TO_BOTTOM;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashhot);
        // Each time the splash is created, AppData.celebList is replaced with an empty list.
        // principalTom later passes this list to CelebAdapter.
        AppData.celebList=new ArrayList<>();
        CircularProgressBar circularProgressBar = findViewById(R.id.circularProgressBar);
        // Set Progress
        circularProgressBar.setProgress(1000f);
// Animate progress
        CircularProgressBar.h(circularProgressBar, 20000f, 20000L,null,null,12);

// Set Progress Max
        circularProgressBar.setProgressMax(20000f);

// Set ProgressBar Color
        circularProgressBar.setProgressBarColor(Color.BLACK);
// Gradient
        circularProgressBar.setProgressBarColorStart(Color.GRAY);
        circularProgressBar.setProgressBarColorEnd(Color.RED);
        // The same direction is used for the foreground and background gradients.
        circularProgressBar.setProgressBarColorDirection(progressDirection);

// Set background ProgressBar Color
        circularProgressBar.setBackgroundProgressBarColor(Color.GRAY);
// Gradient
        circularProgressBar.setBackgroundProgressBarColorStart(Color.WHITE);
        circularProgressBar.setBackgroundProgressBarColorEnd(Color.RED);
        circularProgressBar.setBackgroundProgressBarColorDirection(progressDirection);

// Set Width
        circularProgressBar.setProgressBarWidth(7f);
        // The background ring (3) is thinner than the progress ring (7), so the progress ring
        // covers it.
        circularProgressBar.setBackgroundProgressBarWidth(3f);
    }

}
