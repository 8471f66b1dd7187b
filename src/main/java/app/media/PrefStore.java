/*
 * Opens an app-private SharedPreferences file once per instance and writes boolean values into it
 * under caller-supplied keys.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    //	Shared Pref Store
    public SharedPreferences settings;

    public PrefStore(Context con) {


        settings = con.getSharedPreferences("PrefSexyGirl", Context.MODE_PRIVATE);
    }

    public void saveBoolean(Boolean value, String key) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // apply() writes to disk asynchronously and reports no failure.
        editor.apply();
    }

}
