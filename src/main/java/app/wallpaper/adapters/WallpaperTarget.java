/*
 * A Glide target that draws nothing: it takes the decoded Bitmap and saves it through
 * StoragePaths.saveBitmap with owner.context, so clearing the load needs no cleanup.
 */
package app.wallpaper.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import h.a.q.ads.StoragePaths;

/**
 * The Bitmap it receives is saved under the name at position in
 * owner.wallpapers.
 */
public class WallpaperTarget extends CustomTarget<Bitmap> {
    public final AllWallpapersAdapter owner;
    public final int position;

    public WallpaperTarget(AllWallpapersAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The name is read when the bitmap arrives rather than when the target is built, so
        // position must still be valid in owner.wallpapers at that time.
        StoragePaths.saveBitmap(owner.context, resource, owner.wallpapers.get(position));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
