package app.wallpaper.adapters;

import a.e.a.r.j.c_2;
import a.e.a.r.k.b_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import h.a.q.ads.StoragePaths;

/**
 * When b receives a resource it must be a Bitmap; it is saved under the name at position in
 * owner.wallpapers.
 */
public class WallpaperTarget extends c_2 {
    public final WallpaperAdapter2 owner;
    public final int position;

    public WallpaperTarget(WallpaperAdapter2 owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void b(Object resource, b_2 transition) {
        StoragePaths.saveBitmap(owner.context, (Bitmap) resource, owner.wallpapers.get(position));
    }

    @Override
    public void g(Drawable placeholder) {
    }
}
