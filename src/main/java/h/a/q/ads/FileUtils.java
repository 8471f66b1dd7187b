/*
 * Stateless static helpers for the wallpaper screens. Sizes come from the system resources and the
 * folders are read through the AssetManager. The two wallpaper actions load the image with Glide
 * and act only in its ready callback, so both return before anything is set or opened. Both close
 * the given dialog once the bitmap has arrived.
 */
package h.a.q.ads;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.latinasvideocall.R;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Screen sizes, storage permissions, the wallpaper folders in assets and setting a wallpaper.
 */
public class FileUtils {

    /** Storage access the wallpapers need; Android 13 and later know only the media permission. */
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static int statusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is not found, and the height is then reported as
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density, not a context's. For example, at density 2.75, 16 dp
        // gives round(44.0) = 44 px and 10 dp gives round(27.5) = 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first permission that is not granted. An empty array lacks nothing
        // and returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The category folders under assets/wallpapers, or null when they cannot be listed. */
    public static String[] getFolders(Context context) {
        try {
            // Some asset managers (Robolectric's) list nested entries as "folder/file": only the
            // folder part names a category.
            Set<String> folders = new LinkedHashSet<>();
            // The LinkedHashSet keeps first-seen order and drops repeats, so "a/x.jpg" and
            // "a/y.jpg" together give a single "a".
            for (String entry : context.getAssets().list("wallpapers")) folders.add(entry.split("/")[0]);
            return folders.toArray(new String[0]);
        } catch (IOException e) {
            // Callers must handle null here, unlike getFiles, which returns an empty array.
            return null;
        }
    }

    /** The file names in assets/wallpapers/folder; none when it cannot be listed. */
    public static String[] getFiles(Context context, String folder) {
        try {
            return context.getAssets().list("wallpapers/" + folder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** Sets prefix + name as the wallpaper once its bitmap has loaded, then closes the dialog. */
    public static void applyWallpaper(Dialog dialog, String prefix, Context context, String name, View view) {
        // CustomTarget with no size loads the bitmap at its original size, and Glide calls back on
        // the main thread.
        Glide.with(context).asBitmap().load(prefix + name).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                try {
                    // On IOException the wallpaper is left unchanged and only a failure toast
                    // appears.
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    Toast.makeText(context, R.string.wallpaper_applied, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(context, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
                }
                // The dialog closes on success and on failure alike. Only onResourceReady
                // dismisses it, so it stays open when the image itself does not load.
                dialog.dismiss();
            }

            // Nothing keeps the bitmap after the callback, so there is nothing to release.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Hands prefix + name to the system's crop-and-set-wallpaper screen, through a temp copy in
     * the download folder; where the system has none, to any app that sets a picture.
     */
    public static void cropWallpaper(Dialog dialog, Context context, String prefix, String name, View view) {
        Glide.with(context).asBitmap().load(prefix + name).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The copy is written as temp_crop.jpg in the download folder and exposed as a
                // FileProvider Uri, so the receiving app can read it.
                Uri uri = StoragePaths.uriFor(context, StoragePaths.saveTemp(bitmap, "temp_crop.jpg"));
                dialog.dismiss();
                try {
                    context.startActivity(WallpaperManager.getInstance(context).getCropAndSetWallpaperIntent(uri));
                } catch (IllegalArgumentException | ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, "image/*")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.set_as)));
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
