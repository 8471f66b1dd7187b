/*
 * Shows the category folders as a two-column staggered grid with a native ad above it.
 * onCreateView finds the list view and starts CategoryLoadTask, which reads folder names and
 * per-folder file counts off the main thread. Its onPostExecute then picks a random height for
 * each tile and hands the names, counts and heights to CategoryAdapter. The task writes the
 * fragment's fields, so categoryList must be assigned before the task is started.
 */
package app.screens;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.latinasvideocall.R;

import ads.AdsActivity;

import app.wallpaper.adapters.CategoryAdapter;
import app.wallpaper.adapters.SpacingDecoration;

import h.a.q.ads.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import videocall.latinas.TemplateView;

public class CategoryFragment extends Fragment
{
	public List<String> categoryNames;
	public List<Integer> itemCounts;
	public RecyclerView categoryList;
	public RecyclerView.LayoutManager layoutManager;
	public RecyclerView.Adapter adapter;
	public Random random=new Random();
	public int[] itemHeights=null;
	public AdsActivity adHelper;

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.frag_category,viewGroup,false);

		TemplateView adMob=view.findViewById(R.id.admob_native);
		LinearLayout adView=view.findViewById(R.id.nativeadview);

		categoryList=view.findViewById(R.id.categoryList);
		// onPostExecute uses categoryList, so the lookup above must come first.
		new CategoryLoadTask().execute();


		adHelper =new AdsActivity(getContext());
		LinearLayout adLay=view.findViewById(R.id.adlayout);
		adHelper.loadNativeAd(adMob,adView,adLay);

		return view;
	}

	public class CategoryLoadTask extends AsyncTask<Void, Void, Void>
	{
		public void onPreExecute() {
			super.onPreExecute();
		}

		public Void doInBackground(Void... params)
		{
			String[] names=FileUtils.getFolders(getActivity());
			// A null folder listing becomes an empty list, so onPostExecute can still call size()
			// on it.
			categoryNames=names==null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));

			// number of files in each category folder
			Context context=getActivity();
			ArrayList<Integer> counts=new ArrayList<>();
			// The folders are listed a second time for counting, so index i of counts matches
			// folder i of this second listing.
			String[] folders=FileUtils.getFolders(context);
			if(folders==null)
			{
				// With no folder listing, itemCounts is null and categoryNames is empty, and the
				// adapter receives both as they are.
				counts=null;
			}
			else
			{
				for(int i=0;i<folders.length;i++)
				{
					// Each entry is the length of the file array returned for that folder.
					counts.add(FileUtils.getFiles(context,folders[i]).length);
				}
			}
			itemCounts=counts;


			return null;
		}

		public void onPostExecute(Void result)
		{
			itemHeights=new int[categoryNames.size()];

			int n=categoryNames.size();
			if(itemHeights==null){

				itemHeights=new int[n];
			}

			// nextInt(320) yields 0 to 319, so each height falls between 320 and 639; a draw of
			// 100 gives 420.
			for(int i=0; i<itemHeights.length; i++) itemHeights[i]=(320+random.nextInt(320));


			// Two vertical columns; tiles of different heights pack into whichever column is
			// shorter.
			layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
			categoryList.setLayoutManager(layoutManager);
			adapter=new CategoryAdapter(categoryNames,itemCounts,getActivity(),itemHeights);
			categoryList.setAdapter(adapter);
			SpacingDecoration spacingDecoration=new SpacingDecoration(1);
			categoryList.addItemDecoration(spacingDecoration);
			ViewTreeObserver observer = categoryList.getViewTreeObserver();

			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
				}
			});


			super.onPostExecute(result);
		}


	}
}
