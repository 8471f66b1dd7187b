/*
 * Shows a searchable list of ItemData entries, each with a name and an avatar loaded by Glide, and
 * opens a profile screen when a row or its add icon is tapped. items holds the full list and
 * filteredItems the displayed one; getFilter swaps in the matches and refreshes the whole list. A
 * tap first checks the permissions listed on the principalTom activity passed in as the Marker,
 * then either asks for the missing ones or starts EprofileTom with the item's video, avatar, name
 * and number.
 */
package app.wallpaper.celebs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.latinasvideocall.R;

import h.a.q.base.Marker;
import app.media.PermissionUtil;
import h.a.q.model.ItemData;

import java.util.ArrayList;

import videocall.latinas.videocall.lasactivitiesTom.EprofileTom;
import videocall.latinas.videocall.lasactivitiesTom.principalTom;

public class CelebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full list; every filter pass searches this one, never the filtered one.
     */
    public ArrayList<ItemData> items;
    /**
     * Starts as the same list object as items; after a filter it is either items itself (empty
     * query) or a new list of matches.
     */
    public ArrayList<ItemData> filteredItems;
    public Context context;
    /**
     * Must be a principalTom at runtime, since the click handler casts it to that type.
     */
    public Marker listener;

    public CelebAdapter(ArrayList<ItemData> items, Context context, Marker listener) {

        this.items = items;
        this.filteredItems = items;
        this.context = context;
        context.getSharedPreferences("PrefSexyGirl", Context.MODE_PRIVATE);

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null filteredItems counts as an empty list.
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CelebViewHolder viewHolder = (CelebViewHolder) holder;

        // Positions index filteredItems, so while a search is active they do not match positions
        // in items.
        ItemData item = filteredItems.get(position);
        try {
            viewHolder.nameText.setText(item.name);

            // Keeps the transformed image in the disk cache, shows the placeholder while loading,
            // and asks Glide for high priority.
            RequestOptions mOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.user_placeholder)
                    .priority(Priority.HIGH);

            // thumbnail(0.9f) first shows the same image at 90% size while the full one loads, and
            // the placeholder also covers load errors.
            Glide.with(context)
                    .load(item.avatar)
                    .apply(mOptions)
                    .thumbnail(0.9f)
                    .error(R.drawable.user_placeholder)
                    .into(viewHolder.feedImage);
        } catch (Exception e) {
            // Any exception during binding is printed and not rethrown.
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_celb_list, parent, false);
        return new CelebViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Per Filter's contract this runs on a worker thread, so it only reads items and
            // builds a new list, leaving filteredItems to publishResults.
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list; otherwise matching is a case-insensitive
                // substring test on item.name, e.g. "an" matches "Ana".
                String charString = charSequence.toString();
                ArrayList<ItemData> result;
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    ArrayList<ItemData> filteredList = new ArrayList<>();
                    for (ItemData item : items) {
                        // Every item.name must be non-null, or the search throws
                        // NullPointerException.
                        if (item.name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; the unchecked cast holds because performFiltering stores
                // only items or a new ArrayList<ItemData>.
                filteredItems = (ArrayList<ItemData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Non-static so clicks can reach listener and filteredItems; clicks on the add icon and on the
     * row layout go to the same handler.
     */
    public class CelebViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView feedImage, addImage;

        public CelebViewHolder(View itemView) {
            super(itemView);

            addImage = itemView.findViewById(R.id.imageAdd);
            feedImage = itemView.findViewById(R.id.imageViewFeed);
            nameText = itemView.findViewById(R.id.textViewName);
            LinearLayout listItemLL = itemView.findViewById(R.id.linearLayoutList);

            addImage.setOnClickListener(this);
            listItemLL.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
                case R.id.imageAdd:
                case R.id.linearLayoutList:
                    // The position is read at click time, so it matches the row currently shown in
                    // filteredItems even after the list has changed since binding.
                    int position = getBindingAdapterPosition();
                    // Throws ClassCastException if the listener is not a principalTom.
                    principalTom activity = (principalTom) listener;
                    // The profile only opens once every required permission is granted
                    if (PermissionUtil.check(activity)) {
                        // Each permission that is not granted is counted as missing.
                        ArrayList<String> missing = new ArrayList<>();
                        for (String permission : activity.permissions) {
                            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                missing.add(permission);
                            }
                        }
                        boolean granted;
                        if (missing.size() > 0) {
                            boolean showRationale = false;
                            // Each pass overwrites showRationale, so only the last missing
                            // permission decides: with missing [A, B], B's answer alone chooses
                            // dialog or direct request.
                            for (String permission : missing) {
                                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                            }
                            // With a rationale, a dialog asks first and its positive button hands
                            // the same permissions to onPermissionRationaleConfirmed; otherwise they
                            // are requested directly with request code 100.
                            if (showRationale) {
                                // The array is built before the dialog shows, so the confirmation
                                // passes along the permissions that were missing at tap time.
                                String[] requested = missing.toArray(new String[0]);
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setCancelable(true);
                                builder.setTitle(R.string.permission_required);
                                builder.setMessage(R.string.permission_message);
                                builder.setPositiveButton(android.R.string.yes,
                                        (dialog, which) -> activity.onPermissionRationaleConfirmed(requested, dialog, which));
                                builder.create().show();
                            } else {
                                // The outcome arrives in the activity's onRequestPermissionsResult
                                // with request code 100.
                                activity.requestPermissions(missing.toArray(new String[0]), 100);
                            }
                            // granted stays false after either request path, so this tap does not
                            // open the profile.
                            granted = false;
                        } else {
                            granted = true;
                        }
                        if (granted) {
                            Intent intent = new Intent(activity, EprofileTom.class);
                            // All four extras come from the click-time position in filteredItems,
                            // so they describe the row that was tapped.
                            intent.putExtra("video_id", filteredItems.get(position).video);
                            intent.putExtra("avtar", filteredItems.get(position).avatar);
                            intent.putExtra("celb_name", filteredItems.get(position).name);
                            intent.putExtra("celb_number", filteredItems.get(position).number);
                            activity.startActivity(intent);
                            // A count at or below zero goes up by one and anything above resets to
                            // zero, so starting at 0, successive opens give 1, 0, 1, 0.
                            int count = activity.clickCount;
                            if (count <= 0) {
                                activity.clickCount = count + 1;
                            } else {
                                activity.clickCount = 0;
                                activity.getSharedPreferences("PrefSexyGirl", Context.MODE_PRIVATE).getBoolean("pref_ad_free", false);
                            }
                        }
                    }
                    // Only the two handled view ids get here; clicks from any other id skip the
                    // switch body and do nothing.
                    break;
            }
        }
    }

}
