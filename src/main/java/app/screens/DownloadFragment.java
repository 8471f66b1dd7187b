/*
 * Lists the files in the download folder as a three-column grid, with an empty-state view and a
 * native ad. onCreateView starts DownloadLoadTask, which builds the path list with getList off the
 * main thread; onPostExecute then toggles the empty view and installs a new DownloadAdapter that
 * holds this fragment. When a child screen returns with request and result code 10, the adapter's
 * media player is released and the list is loaded again. getList also stores the raw listing in
 * the files field.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.latinasvideocall.R;

import ads.AdsActivity;

import app.wallpaper.adapters.DownloadAdapter;

import files.sort.LastModifiedComparator;

import h.a.q.ads.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import videocall.latinas.TemplateView;

public class DownloadFragment extends Fragment
{

	public RecyclerView downloadList;
	public DownloadAdapter adapter;
	public File[] files;
	public ArrayList<String> downloadPaths;

	public LinearLayout emptyStatus;
	public AdsActivity adHelper;

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MyAdapter", "onActivityResult");
		// Reloads only when both codes are 10; adapter must already exist, so a load must have
		// finished first.
		if (requestCode == 10
				&& resultCode == 10)
		{
			// Stops any playback the adapter holds before the list is rebuilt.
			adapter.mediaPlayerHolder.releasePlayer();
			new DownloadLoadTask().execute();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.frag_download,viewGroup,false);

		TemplateView adMob=view.findViewById(R.id.admob_native);
		LinearLayout adView=view.findViewById(R.id.nativeadview);

		emptyStatus=view.findViewById(R.id.emptyStatus);
		downloadList=view.findViewById(R.id.downloadList);

		adHelper =new AdsActivity(getContext());
		LinearLayout adLay=view.findViewById(R.id.adlayout);
		adHelper.loadNativeAd(adMob,adView,adLay);

		new DownloadLoadTask().execute();
		return view;
	}

	public class DownloadLoadTask extends AsyncTask<Void, Void, Void>
	{
		public void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * getList does the disk listing and sorting here, off the main thread.
		 */
		public Void doInBackground(Void... params) {
			downloadPaths=getList(getActivity());
			return null;
		}

		public void onPostExecute(Void result)
		{
			// The empty view shows for a null or zero-size list; the adapter below is built in
			// either case.
			if (!(downloadPaths != null && downloadPaths.size() != 0))
				emptyStatus.setVisibility(View.VISIBLE);
			else emptyStatus.setVisibility(View.GONE);

			// The adapter receives the fragment itself, not just a context.
			adapter=new DownloadAdapter(downloadPaths,DownloadFragment.this);
			downloadList.setLayoutManager(new GridLayoutManager(getActivity(),3));
			downloadList.setItemAnimator(new DefaultItemAnimator());
			downloadList.setAdapter(adapter);
			super.onPostExecute(result);
		}
	}

	/**
	 * Returns the absolute paths in the download folder, sorted newest first, leaving out any path
	 * that contains "temp". The list is empty when the folder is missing, unreadable or empty.
	 */
	public ArrayList<String> getList(Context context) {
		ArrayList<String> list=new ArrayList<>();
		File downloadDir = new File	(StoragePaths.downloadDir);
		// listFiles returns null when the path is not a readable directory, which the check below
		// turns into an empty list.
		files =downloadDir.listFiles();
		if (files == null || files.length == 0)
			return list;
		try {
			Arrays.sort(files, LastModifiedComparator.LASTMODIFIED_REVERSE);
			for (int i =0;i<files.length;i++) {
				File file = files[i];

				// The match covers the whole absolute path, so a parent directory whose name
				// contains "temp" hides every file.
				if (!file.getAbsolutePath().contains("temp"))
					list.add(file.getAbsolutePath());
			}
		} catch (Exception e) {
			// On an exception the paths added so far are still returned.
			e.printStackTrace();
		}
		return list;
	}
}
