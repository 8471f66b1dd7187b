/*
 * Shows the number layout and nothing else; it keeps no state and registers no listeners.
 */
package videocall.latinas.videocall.lasactivitiesTom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.latinasvideocall.R;

public class numberTom extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number);
    }
}
