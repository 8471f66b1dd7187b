/*
 * Holds at most one MediaPlayer and releases it, directly or on completion, nulling the reference
 * so later releases do nothing.
 */
package app.media;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    public MediaPlayer player;

    public void onPlayerCompleted(MediaPlayer mp) {
        releasePlayer();
    }

    public void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
