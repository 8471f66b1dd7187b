/*
 * Supplies ViewPager pages, each showing one image in a zoomable PhotoView. A page's source is
 * prefix followed by urls[position]: with an empty prefix the string is loaded as is, while a
 * non-empty prefix such as an asset folder URI is joined and parsed into a Uri first.
 * instantiateItem inflates each page and adds it to the container, and destroyItem removes that
 * same view.
 */
package app.wallpaper.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.latinasvideocall.R;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<String> urls;
    public String prefix;

    public PreviewPagerAdapter(Activity activity, ArrayList<String> wallpaperImages, String prefix) {
        this.activity = activity;
        this.urls = wallpaperImages;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Requires object to be a RelativeLayout, which holds when it is the view instantiateItem
        // inflated from preview_list_item.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.preview_list_item, container, false);
        PhotoView imageView = view.findViewById(R.id.imageView);

        if(prefix.equals("")) {
            Glide.with(activity).load(prefix + urls.get(position)).into(imageView);
        } else {
            Glide.with(activity).load(Uri.parse(prefix + urls.get(position))).into(imageView);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
