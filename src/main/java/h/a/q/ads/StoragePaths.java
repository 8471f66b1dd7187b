/*
 * Every write goes through write, into one folder under the public Pictures directory. saveBitmap
 * keeps the file and tells the media scanner about it. saveTemp and the share helpers write fixed
 * temp names and pass FileProvider Uris to other apps.
 */
package h.a.q.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.latinasvideocall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The download folder of saved wallpapers, saving into it and sharing from it. Copies made only
 * to share or crop carry "temp" in their names, so the downloads list leaves them out.
 */
public class StoragePaths {
    /**
     * Computed once when the class loads; write creates the folder when it first needs it.
     */
    public static String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/LatinasWallpapers/";

    /** Saves the bitmap under the file name of entry (a name or a "folder/name" path). */
    public static void saveBitmap(Context context, Bitmap bitmap, String entry) {
        try {
            // Only the last path part is kept, so "beach/a.png" is saved as a.png and same-named
            // files from two folders overwrite each other.
            File file = write(bitmap, new File(entry).getName());
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            Toast.makeText(context, R.string.wallpaper_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static File saveTemp(Bitmap bitmap, String name) {
        try {
            // A failed write is rethrown unchecked, so callers get a file or an exception, never
            // null.
            return write(bitmap, name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File write(Bitmap bitmap, String name) throws IOException {
        File dir = new File(downloadDir);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as the
        // IOException from FileOutputStream.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension picks the format, whatever its case: ".png" or ".PNG" gives PNG,
            // anything else JPEG. Quality 100 has no effect for PNG.
            bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    public static Uri uriFor(Context context, File file) {
        // The authority must match the provider declared in the manifest. A file outside the
        // provider's configured paths makes this throw.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void shareBitmap(Context context, Bitmap bitmap) {
        // Every share overwrites the same temp_share.jpg.
        shareFile(saveTemp(bitmap, "temp_share.jpg").getAbsolutePath(), context);
    }

    public static void shareFile(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uriFor(context, new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    public static void share(String path, Context context) {
        shareFile(path, context);
    }
}
