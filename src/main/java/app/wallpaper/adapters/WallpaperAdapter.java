package app.wallpaper.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.latinasvideocall.R;

import java.util.ArrayList;
import java.util.List;

import videocall.latinas.videocall.PagerPreviewActivity;

public class WallpaperAdapter extends RecyclerView.Adapter {

    public List<String> wallpapers;
    public Context context;
    public String folder;

    public WallpaperAdapter(List<String> wallpapers, String folderName, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
        folder = folderName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_list, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        Uri uri = Uri.parse("file:///android_asset/" + "wallpapers" + "/" + folder + "/" + wallpapers.get(position));
        Glide.with(context)
                .load(uri)
                .into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(view -> {
            Intent i = new Intent( context, PagerPreviewActivity.class);
            // The cast requires wallpapers to be an ArrayList at runtime, or the click throws
            // ClassCastException.
            i.putStringArrayListExtra("wallpapers", (ArrayList<String>) wallpapers);
            i.putExtra("position", position);
            // The prefix ends in a slash, so prefix plus a file name forms the same URI this item
            // loads above.
            i.putExtra("prefix", "file:///android_asset/wallpapers/" + folder + "/");
            context.startActivity(i);
            AppHelper.slideIn(context);
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.catIV);
        }
    }
}
