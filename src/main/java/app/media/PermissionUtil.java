/*
 * Static helpers with no state of their own; each call reads the device or the system services
 * afresh.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Helpers of the video-call screens: the runtime-permission gate, the network check and loading a
 * drawable into an ImageView.
 */
public class PermissionUtil {

    /**
     * True where permissions are asked at run time (API 23+); CelebAdapter then checks and requests
     * the camera permission before it opens a profile.
     */
    public static boolean check(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service counts as no network instead of throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that also yields false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void loadImage(Context context, int drawable, ImageView imageView) {
        // Glide loads the drawable resource in the background and sets it on the view when it is
        // ready, so the call returns at once.
        Glide.with(context).load(drawable).into(imageView);
    }
}
