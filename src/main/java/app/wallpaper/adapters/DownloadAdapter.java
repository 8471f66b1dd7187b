/*
 * Shows a grid of downloaded wallpapers, handing each string in wallpapers to Glide as is. Tapping
 * an image opens PagerPreviewActivity on the whole list at that position with an empty "prefix",
 * started from the fragment with request code 10, then runs AppHelper.slideIn. The share icon
 * passes that item's string to StoragePaths.share.
 */
package app.wallpaper.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.z.AppHelper;

import com.bumptech.glide.Glide;
import com.latinasvideocall.R;

import app.media.MediaPlayerHolder;
import h.a.q.ads.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import videocall.latinas.videocall.PagerPreviewActivity;

public class DownloadAdapter extends RecyclerView.Adapter {

    public List<String> wallpapers;
    public Fragment fragment;
    public MediaPlayerHolder mediaPlayerHolder = new MediaPlayerHolder();

    public DownloadAdapter(List<String> wallpapers, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        // Each string must be a path or URL Glide can load directly, since no prefix or Uri
        // parsing is added here.
        Glide.with(fragment.getActivity()).load(wallpapers.get(position)).into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(view -> {
            Intent i = new Intent( fragment.getActivity(), PagerPreviewActivity.class);
            // The cast requires wallpapers to be an ArrayList at runtime; any other List type
            // throws ClassCastException on click.
            i.putStringArrayListExtra("wallpapers", (ArrayList<String>) wallpapers);
            i.putExtra("position", position);
            i.putExtra("prefix", "");
            // Starting from the fragment rather than its activity sends the result, with request
            // code 10, to the fragment's onActivityResult.
            fragment.startActivityForResult(i, 10);
            AppHelper.slideIn(fragment.getActivity());
        });
        viewHolder.shareView.setOnClickListener(view -> StoragePaths.share(wallpapers.get(position), fragment.getActivity()));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * Holds the wallpaper image and its share icon for one item_download row.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView, shareView;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.wallIV);
            shareView = itemView.findViewById(R.id.shareIV);
        }
    }
}
