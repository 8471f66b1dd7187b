/*
 * Only inflates the layout; the policy text comes from activity_privacy, and the screen keeps no
 * state.
 */
package videocall.latinas.videocall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
