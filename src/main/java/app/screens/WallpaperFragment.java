/*
 * Shows a carousel of shuffled images from the "trending" asset folder above a three-column grid
 * of all category files, shuffled, plus a native ad. onCreateView starts TrendingLoadTask, which
 * shows the loader, reads both lists in the background, then waits two seconds before hiding the
 * loader and binding the carousel and grid. Clicking a carousel page opens PagerPreviewActivity
 * with the whole trending list, the clicked position and the asset URI prefix. getList builds the
 * grid paths as folder/file strings.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.z.AppHelper;

import com.latinasvideocall.R;
import com.bumptech.glide.Glide;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import ads.AdsActivity;

import app.wallpaper.adapters.AllWallpapersAdapter;

import h.a.q.ads.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import videocall.latinas.TemplateView;
import videocall.latinas.videocall.PagerPreviewActivity;

public class WallpaperFragment extends Fragment
{
	public CarouselView carousel;
	public RecyclerView wallList;
	public ScrollView scrollView;
	public RelativeLayout loaderLayout;
	public List<String> trendingNames;
	public List<String> wallpaperPaths;

	public AllWallpapersAdapter adapter;
	public AdsActivity adHelper;

	/**
	 * The carousel page position indexes trendingNames, and each image is loaded through Glide
	 * from the asset URI built from that name.
	 */
	public ImageListener imageListener=new ImageListener() {
		@Override
		public void setImageForPosition(int position, ImageView imageView) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(getActivity())
					.load(Uri.parse("file:///android_asset/trending/"+trendingNames.get(position)))
					.into(imageView);
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.frag_wallpaper,viewGroup,false);

		TemplateView adMob=view.findViewById(R.id.admob_native);
		LinearLayout adView=view.findViewById(R.id.nativeadview);


		carousel=view.findViewById(R.id.carouselView);
		wallList=view.findViewById(R.id.wallList);
		// Disabled so the grid does not scroll on its own inside the outer ScrollView.
		wallList.setNestedScrollingEnabled(false);


		scrollView=view.findViewById(R.id.scrollView);
		loaderLayout=view.findViewById(R.id.loaderLay);

		new TrendingLoadTask().execute();


		adHelper =new AdsActivity(getContext());
		LinearLayout adLay=view.findViewById(R.id.adlayout);
		adHelper.loadNativeAd(adMob,adView,adLay);

		return view;
	}

	public class TrendingLoadTask extends AsyncTask<Void, Void, Void>
	{
		public void onPreExecute() {
			super.onPreExecute();

		
			// Only the loader is visible until the delayed runnable swaps the two views back.
			loaderLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);

		}

		public Void doInBackground(Void... params)
		{
			String[] files = null;
			try {
				files = getActivity().getAssets().list("trending");
				if (files.length>0) {
					for (String file : files)
						Log.e("files",file);
				}
			} catch (IOException e) {

			}
				trendingNames=new ArrayList<>(Arrays.asList(files));
				// Shuffled, so the carousel order and the indexes passed to the preview change on
				// every load.
				Collections.shuffle(trendingNames);

			wallpaperPaths=getList(getActivity());
			// getList returns null when there are no folders; an empty list keeps the adapter and
			// shuffle working.
			if (wallpaperPaths==null) wallpaperPaths=new ArrayList<>();
			Collections.shuffle(wallpaperPaths);
			return null;
		}

		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// The Handler is created in onPostExecute on the main thread, so the runnable also
			// runs there and may touch views.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {

					loaderLayout.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					carousel.setImageListener(imageListener);
					// One carousel page per trending name.
					carousel.setPageCount(trendingNames.size());
					carousel.setImageClickListener(position -> {
						Intent intent = new Intent(getActivity(), PagerPreviewActivity.class);
						// The cast holds because trendingNames was created as an ArrayList; the
						// preview joins the prefix with each name to rebuild the asset URI.
						intent.putStringArrayListExtra("wallpapers", (ArrayList<String>) trendingNames);
						intent.putExtra("position", position);
						intent.putExtra("prefix", "file:///android_asset/trending/");
						getActivity().startActivity(intent);
						AppHelper.slideIn(getActivity());
					});
					adapter = new AllWallpapersAdapter(wallpaperPaths, getActivity());

					wallList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
					wallList.setNestedScrollingEnabled(false);
					wallList.setItemAnimator(new DefaultItemAnimator());
					wallList.setAdapter(adapter);

				}
			}, 2000);

		}
	}
	/**
	 * Joins each folder name with its file names; folder "a" holding "x.jpg" and "y.jpg" gives
	 * "a/x.jpg" and "a/y.jpg". Returns null, not an empty list, when the folder listing is null.
	 */
	public List<String> getList(Context context)
	{
		List<String> paths=new ArrayList<>();
		String[] items=FileUtils.getFolders(context);

		if(items==null)
		{
			return null;
		}
		for(int j=0;j<items.length;j++)
		{
			String[] names=FileUtils.getFiles(context,items[j]);
			for(int i=0;i<names.length;i++)
			{
				// Rewrites the returned array in place before it is added to the result.
				names[i] =items[j]+"/"+names[i];
			}
			paths.addAll(Arrays.asList(names));
		}
		return paths;
	}


}
