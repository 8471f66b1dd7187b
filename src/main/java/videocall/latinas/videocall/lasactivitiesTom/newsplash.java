/*
 * Start screen whose single button opens abasicoTomtrasapps without finishing, so back from there
 * returns here.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;

public class newsplash extends AppCompatActivity {
    public Button startButton;

    @Override
    public void onBackPressed() {
        // finishAndRemoveTask ends every activity in this task and removes it from recents, so
        // back here leaves the app instead of showing an earlier screen.
        finishAndRemoveTask();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsplash);
        startButton = findViewById(R.id.btstart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(newsplash.this, abasicoTomtrasapps.class);
                startActivity(intent);

            }
        });
    }
}
