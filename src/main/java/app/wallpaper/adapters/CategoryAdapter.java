/*
 * Backs a RecyclerView of wallpaper categories read from the app's assets. folders, counts and
 * heights are parallel inputs indexed by position: each row shows the folder name, its image count
 * and one randomly picked image from assets/wallpapers/<folder>, at the height heights[position].
 * Tapping the image opens CatListActivity with the folder name as the "folder" extra.
 */
package app.wallpaper.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.latinasvideocall.R;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import videocall.latinas.videocall.CatListActivity;

public class CategoryAdapter extends RecyclerView.Adapter {

    public List<String> folders;
    public List<Integer> counts;
    public Context context;
    /**
     * Height per position, applied directly to the image's layout params; it must have at least as
     * many entries as folders.
     */
    public int[] heights;

    public CategoryAdapter(List<String> folders, List<Integer> noOfImages, Context context, int[] heights) {
        this.folders = folders;
        this.counts = noOfImages;
        this.context = context;
        this.heights = heights;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // The height is set on the existing layout params before the image loads, so each cell
        // keeps its own size.
        viewHolder.imageView.getLayoutParams().height = heights[position];

        // A new random file is picked on every bind, so a row may show a different image after
        // scrolling back into view; when random returns null, string concatenation puts the text
        // null into the path.
        Glide.with(context)
            .load(Uri.parse("file:///android_asset/" + random("wallpapers/" + folders.get(position), context))).into(viewHolder.imageView);

        viewHolder.titleText.setText(folders.get(position));

        viewHolder.sizeText.setText(String.valueOf(counts.get(position)) + " Images");

        viewHolder.imageView.setOnClickListener(view -> {
            Intent i = new Intent( context, CatListActivity.class);
            i.putExtra("folder", folders.get(position));
            context.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Appends one randomly chosen entry from AssetManager.list to folder, e.g. "wallpapers/Beach"
     * with entries [a.jpg, b.jpg] gives "wallpapers/Beach/a.jpg" or "wallpapers/Beach/b.jpg";
     * returns null when the listing is empty or throws IOException.
     */
    private String random(String folder, Context context) {
        try {
            String[] files = context.getAssets().list(folder);
            if (files.length > 0) {
                folder = folder + "/" + files[new Random().nextInt(files.length)];
            } else {
                folder = null;
            }
        } catch (IOException e) {
            folder = null;
        }
        return folder;
    }

    /**
     * Caches the image, title and count views of one item_category row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleText, sizeText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.categoryIV);
            titleText = itemView.findViewById(R.id.categoryTxt);
            sizeText = itemView.findViewById(R.id.catSizeTxt);
        }
    }
}
