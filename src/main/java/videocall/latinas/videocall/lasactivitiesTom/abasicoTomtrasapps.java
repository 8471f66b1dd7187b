/*
 * Each button starts its screen on top of this one, which stays on the back stack, so pressing
 * back returns here.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;

import videocall.latinas.videocall.SplashActivityFondos;

/**
 * Hub of the app: one button each for the video-call, gift-code and wallpapers parts.
 */
public class abasicoTomtrasapps extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub);
        // No extras are passed, so each target screen starts from its own defaults.
        findViewById(R.id.btnVideoCall).setOnClickListener(v -> startActivity(new Intent(this, tomspslah.class)));
        findViewById(R.id.btnGiftCode).setOnClickListener(v -> startActivity(new Intent(this, superflujoTom.class)));
        // Unlike the other two, the wallpaper part opens through its own splash screen.
        findViewById(R.id.btnWallpapers).setOnClickListener(v -> startActivity(new Intent(this, SplashActivityFondos.class)));
    }
}
