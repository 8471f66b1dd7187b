/*
 * Runs once per process, before any activity. The manager registers itself for lifecycle events in
 * its constructor, and the field keeps it reachable.
 */
package videocall.latinas;

import android.app.Application;

import ads.AppOpenListener;

/**
 * The app (manifest application android:name). At start it creates the AppOpenManager, kept
 * through its AppOpenListener for the app's lifetime.
 */
public class LatinasApplication extends Application {
    public AppOpenListener appOpenListener;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenListener = new AppOpenManager(this).listener;
    }
}
