package videocall.latinas.videocall.lasactivitiesTom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ads.AppData;
import h.a.q.model.ItemData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that draws a gradient circular progress bar, reads the celebrities from
 * assets/celebs.json into AppData.celebList and opens principalTom when the progress completes.
 */
public class tomspslah extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CircularProgressBar.GradientDirection progressDirection = CircularProgressBar.GradientDirection.TOP_TO_BOTTOM;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashhot);
        // Each time the splash is created, AppData.celebList is replaced with an empty list.
        // principalTom later passes this list to CelebAdapter.
        AppData.celebList=new ArrayList<>();
        // Each entry: its video, name, avatar and number.
        try (Scanner scanner = new Scanner(getAssets().open("celebs.json"), "UTF-8")) {
            JSONArray entries = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int n = 0; n < entries.length(); n++) {
                JSONObject entry = entries.getJSONObject(n);
                ItemData item = new ItemData();
                item.video = entry.getString("video");
                item.name = entry.getString("name");
                item.avatar = entry.getString("avatar");
                item.number = entry.getString("number");
                AppData.celebList.add(item);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        CircularProgressBar circularProgressBar = findViewById(R.id.circularProgressBar);
        // Set Progress
        circularProgressBar.setProgress(1000f);
        // When the animation reaches 20000 the celeb home opens and the splash finishes.
        circularProgressBar.setOnProgressChangeListener(progress -> {
            if (progress >= 20000f) {
                startActivity(new Intent(this, principalTom.class));
                finish();
            }
            return Unit.INSTANCE;
        });
// Animate progress
        circularProgressBar.setProgressWithAnimation(20000f, 20000L);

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
