/*
 * Reads the folder once in onCreate, lists its files from assets, and gives the list and the
 * folder to WallpaperAdapter in a three-column grid.
 */
package videocall.latinas.videocall;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.latinasvideocall.R;

import app.wallpaper.adapters.WallpaperAdapter;
import h.a.q.ads.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The images of the category named by the "folder" extra, in a grid; a tap opens the preview.
 */
public class CatListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_list);
        // Without the extra, folder is null and the title shows empty.
        String folder = getIntent().getStringExtra("folder");
        ((TextView) findViewById(R.id.catTitle)).setText(folder);
        RecyclerView catList = findViewById(R.id.catList);
        catList.setLayoutManager(new GridLayoutManager(this, 3));
        // getFiles returns an empty array when the folder cannot be read, so the grid is then
        // simply empty. Copying into an ArrayList gives the adapter a list that can change size.
        catList.setAdapter(new WallpaperAdapter(new ArrayList<>(Arrays.asList(FileUtils.getFiles(this, folder))), folder, this));
    }
}
