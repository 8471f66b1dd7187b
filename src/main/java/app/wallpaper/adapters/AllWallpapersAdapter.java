/*
 * Binds each list entry to a grid cell, where Glide loads the asset image at PREFIX plus the
 * entry. A tap on the image opens PagerPreviewActivity with the full list, the tapped position and
 * PREFIX, so the preview can rebuild the same paths. The download icon first checks the storage
 * permissions of FileUtils and asks for them when any is missing. Once they are held, it loads the
 * image as a bitmap and hands it to WallpaperTarget along with this adapter and the position.
 */
package app.wallpaper.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.latinasvideocall.R;

import h.a.q.ads.FileUtils;

import java.util.ArrayList;
import java.util.List;

import videocall.latinas.videocall.PagerPreviewActivity;

/**
 * Shows every wallpaper by its "folder/file" path under assets/wallpapers; a tap opens the preview
 * of the whole list at that position, the download icon saves the wallpaper through
 * WallpaperTarget.
 */
public class AllWallpapersAdapter extends RecyclerView.Adapter {

    public static final String PREFIX = "file:///android_asset/wallpapers/";
    public List<String> wallpapers;
    public Context context;

    public AllWallpapersAdapter(List<String> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Every item uses the same view type, so this cast always holds.
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        Glide.with(context).load(Uri.parse(PREFIX + wallpapers.get(position))).into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(view -> {
            Intent i = new Intent(context, PagerPreviewActivity.class);
            // The list object itself is passed to the preview, so the list given to this adapter
            // must be an ArrayList.
            i.putStringArrayListExtra("wallpapers", (ArrayList<String>) wallpapers);
            i.putExtra("position", position);
            i.putExtra("prefix", PREFIX);
            context.startActivity(i);
            AppHelper.slideIn(context);
        });
        viewHolder.downloadView.setOnClickListener(view -> {
            // When any permission is missing, this tap only makes the request and saves nothing.
            if (FileUtils.lacksPermissions(context, FileUtils.PERMISSIONS)) {
                ActivityCompat.requestPermissions((Activity) context, FileUtils.PERMISSIONS, 1);
            } else {
                Glide.with(context).asBitmap().load(Uri.parse(PREFIX + wallpapers.get(position)))
                        .into(new WallpaperTarget(this, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView, downloadView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.wallIV);
            downloadView = itemView.findViewById(R.id.downloadIV);
        }
    }
}
