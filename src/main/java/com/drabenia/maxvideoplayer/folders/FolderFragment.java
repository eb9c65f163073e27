/*
 * Lists the device's video folders, opens a tapped folder in the video activity, and lets the user
 * multi-select folders to see their details or delete them. When the view is built and a network
 * is up, one interstitial ad is preloaded, chosen by the folderitemmode setting. A tap shows that
 * ad if it is ready and opens the folder only when the ad closes; otherwise it opens the folder at
 * once, and every such path finishes the host activity. Folder scanning and deletion run in
 * AsyncTasks whose onPostExecute updates the adapter on the main thread. While multi-selecting,
 * the multi-choice listener keeps a path list and a Folder list in step, and the delete task reads
 * the paths.
 */
package com.drabenia.maxvideoplayer.folders;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.drabenia.maxvideoplayer.Activity.SAX_VideoActivity;
import com.drabenia.maxvideoplayer.AdConfig;
import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.SAX_MyApplication;
import com.drabenia.maxvideoplayer.SAX_SplashScreen;
import com.drabenia.maxvideoplayer.adapter.FolderAdapter;
import com.drabenia.maxvideoplayer.model.Folder;
import com.drabenia.maxvideoplayer.util.FileSizeFormatter;
import com.drabenia.maxvideoplayer.util.FolderScanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderFragment extends Fragment {

	Intent intent;
	/**
	 * Set by FolderItemClickListener's constructor in onCreateView. The ad callbacks run later,
	 * when an ad closes, so by then they can read fragment.folders through it.
	 */
	FolderFragment fragment;
	public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Written by onItemClick before any ad is shown, and read later by the ad-close callbacks to
	 * pick the folder to open.
	 */
	int selectedPosition;

	private InterstitialAd interstitialAd;
	public Interstitial interstitial_Ad;

	private FolderAdapter folderAdapter;
	/**
	 * Starts empty and is replaced by the scanned list in LoadFoldersTask. A click position
	 * indexes this list, which is the list the adapter is built from.
	 */
	private List<Folder> folders = new ArrayList<Folder>();
	/**
	 * Holds the same selection as selectedFolders, but as Folder objects, so the details dialog
	 * can read names, counts and sizes.
	 */
	private List<Folder> foldersSelected = new ArrayList<Folder>();
	private ListView listView;
	private Runnable runnable = new EmptyRunnable(this);
	private List<String> selectedFolders = new ArrayList<String>();

	/**
	 * Builds a request with a test-device entry and loads it into mInterstitialAd. That field must
	 * already exist, so this runs only from loadAdMobInterstitial and after an ad closes.
	 */
	private void loadAdMobRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
		AdRequest adRequest = builder.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Always creates the AdMob interstitial, so onItemClick's null check passes. It only sets the
	 * unit id, listener and first load when AdMob is active and ADMOB_FETCH_IDS is set. Any
	 * exception thrown during that setup is caught and dropped.
	 */
	public void loadAdMobInterstitial() {
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
		if (AdConfig.isActive_adMob) {
			try {
		if (AdConfig.ADMOB_FETCH_IDS) {
			mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
			mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Whether or not check_localad is set, the clicked folder's path and name are sent
				// to the video activity and the host activity is finished.
				if(SAX_MyApplication.xnsvideo_data.get(0).check_localad){
					intent = new Intent(getContext(), SAX_VideoActivity.class);
					intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
					intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
					getContext().startActivity(intent);
					getActivity().finish();

				}else{
					intent = new Intent(getContext(), SAX_VideoActivity.class);
					intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
					intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
					getContext().startActivity(intent);
					getActivity().finish();
				}
				// Requests the next ad once the shown one is closed.
				loadAdMobRequest();

			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
			}
		});
		loadAdMobRequest();
				 }
				} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses the same placement field as the Facebook loader. Loading starts before the callbacks
	 * are attached. On error nothing runs, and a later tap navigates directly whenever isAdLoaded
	 * reports false.
	 */
	public void loadAppnextInterstitial() {
		interstitial_Ad = new Interstitial(getActivity(), SAX_SplashScreen.xnsvideo_data.get(0).fb_folderiteminter);
		interstitial_Ad.loadAd();
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
			@Override
			public void onAdClosed() {
				intent = new Intent(getContext(), SAX_VideoActivity.class);
				intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
				intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
				getContext().startActivity(intent);
				getActivity().finish();
			}
		});
		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
			@Override
			@SuppressLint("WrongConstant")
			public void adError(String error) { }
		});
	}

	/**
	 * Returns true only when there is active network info that reports both available and
	 * connected. Any exception is logged and the result stays false.
	 */
	public boolean isNetworkAvailable() {
		boolean available = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
				available = true;
		} catch (Exception e) {
			Log.e("Connectivity Exception", e.getMessage());
		}
		return available;
	}

	/**
	 * Only a dismissal moves on to the video activity. Errors, loads, clicks and impressions do
	 * nothing, so a failed load just means a tap opens the folder directly.
	 */
	public void loadFacebookInterstitial() {
		interstitialAd = new InterstitialAd(getActivity(), SAX_SplashScreen.xnsvideo_data.get(0).fb_folderiteminter);
		try {
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				if(SAX_MyApplication.xnsvideo_data.get(0).check_localad){
					intent = new Intent(getContext(), SAX_VideoActivity.class);
					intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
					intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
					getContext().startActivity(intent);
					getActivity().finish();
                }else{
					intent = new Intent(getContext(), SAX_VideoActivity.class);
					intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
					intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
					getContext().startActivity(intent);
					getActivity().finish();
				}
				// Starts loading another ad after the current one is dismissed.
				interstitialAd.loadAd();
			}

			@Override
			@SuppressLint("WrongConstant")
			public void onError(Ad ad, AdError adError) { }

			@Override
			public void onAdLoaded(Ad ad) { }

			@Override
			public void onAdClicked(Ad ad) {}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		interstitialAd.loadAd();
		 }catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_folder, container, false);
		// Check for network connectivity
		if (isNetworkAvailable()) {
			// Any mode other than fb, admob or appnext, including off, loads no ad here.
			if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("fb")) {
			loadFacebookInterstitial();
				} else if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("admob")) {
			loadAdMobInterstitial();
				} else if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("appnext")) {
			loadAppnextInterstitial();
				}
		}
		// The scan runs in the background. listView is assigned below, and onPostExecute is posted
		// to the main thread, which is busy running this method until it returns, so the view is
		// set before the adapter is attached.
		new LoadFoldersTask(this).execute();
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		listView.setOnItemLongClickListener(new FolderLongClickListener(this));
		// Modal multiple choice makes long-press selection drive FolderMultiChoiceListener's
		// action mode.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new FolderMultiChoiceListener(this));
		return view;
	}

	/**
	 * Routes a tap either through a ready interstitial, whose close callback does the navigation,
	 * or straight to the video activity.
	 */
	class FolderItemClickListener implements AdapterView.OnItemClickListener {
		// Stores the fragment whose folder list the ad callbacks read from
		FolderItemClickListener(final FolderFragment fragment) {
			FolderFragment.this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// Example: in admob mode with a loaded ad, show() is called and nothing else happens until
		// onAdClosed opens folders.get(position). With no ad loaded, the folder opens at once. A
		// mode value not matched below does nothing on a tap.
		if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("admob")) {
		if( AdConfig.ADMOB_FETCH_IDS) {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
				} else {
				intent = new Intent(view.getContext(), SAX_VideoActivity.class);
				intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
				intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
				view.getContext().startActivity(intent);
				getActivity().finish();
			}
		}else {
			intent = new Intent(view.getContext(), SAX_VideoActivity.class);
			intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
			intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
			view.getContext().startActivity(intent);
			getActivity().finish();
		}
		} else if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("fb")) {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		} else {
			intent = new Intent(view.getContext(), SAX_VideoActivity.class);
			intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
			intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
			view.getContext().startActivity(intent);
			getActivity().finish();
		}
		} else if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("appnext")) {
		if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
			interstitial_Ad.showAd();
		} else {
			intent = new Intent(view.getContext(), SAX_VideoActivity.class);
			intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
			intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
			view.getContext().startActivity(intent);
			getActivity().finish();
		}
		} else if (SAX_SplashScreen.xnsvideo_data.get(0).folderitemmode.equals("off")) {
		intent = new Intent(view.getContext(), SAX_VideoActivity.class);
		intent.putExtra("path", fragment.folders.get(selectedPosition).getPath());
		intent.putExtra("name", fragment.folders.get(selectedPosition).getName());
		view.getContext().startActivity(intent);
		getActivity().finish();
			}

		  }
	}

	/**
	 * Returns false, so it never consumes the long press.
	 */
	class FolderLongClickListener implements AdapterView.OnItemLongClickListener {
		final FolderFragment fragment;

		FolderLongClickListener(final FolderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			return false;
		}
	}

	/**
	 * Tracks the checked count for the action bar title and mirrors the selection into the
	 * fragment's two lists. Example: checking rows 0 and 2 gives "2 selected", and unchecking row
	 * 0 then gives "1 selected".
	 */
	class FolderMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
		/**
		 * Reset whenever an action mode is created.
		 */
		private int selectedCount = 0;
		final FolderFragment fragment;

		FolderMultiChoiceListener(final FolderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {

		switch (item.getItemId()) {
			case R.id.menu_details:
				// A single selection shows one folder's name, path, video count and size. Any
				// other count, including zero, uses the multi-folder dialog.
				if (fragment.foldersSelected.size() == 1) {
					LayoutInflater factory = LayoutInflater.from(getActivity());
					final View view = factory.inflate(R.layout.sax_dialogbox_details_folder, null);
					TextView tvLocation = (TextView) view.findViewById(R.id.folder_path);
					TextView tvTotalVideos = (TextView) view.findViewById(R.id.total_videos);
					TextView tvSize = (TextView) view.findViewById(R.id.size);
					Button btnOK = (Button) view.findViewById(R.id.btn_ok);

					TextView path = (TextView) view.findViewById(R.id.folder_name);
					path.setText(fragment.foldersSelected.get(0).getName());
					tvLocation.setText(fragment.foldersSelected.get(0).getPath());
					tvTotalVideos.setText(String.format(Locale.US, "%d", fragment.foldersSelected.get(0).getVideoCount()));
					tvSize.setText(FileSizeFormatter.format(fragment.foldersSelected.get(0).getSize(), false));
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					// getIdentifier yields 0 when no such resource exists, and the divider is only
					// recoloured if a view is found.
					View dialogbox = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
					if (dialogbox != null) {
						dialogbox.setBackgroundColor(Color.TRANSPARENT);
					}
					dialog.show();
					// If ok is pressed
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				} else {
					LayoutInflater factory = LayoutInflater.from(getActivity());
					final View view = factory.inflate(R.layout.sax_dialogbox_details_multiple_folder, null);
					TextView tvSize = (TextView) view.findViewById(R.id.video_size);
					Button btnOK = (Button) view.findViewById(R.id.btn_ok);
					TextView tvSelected = (TextView) view.findViewById(R.id.total_selected);
					tvSelected.setText(fragment.foldersSelected.size() + "");

					// Sums the byte sizes before formatting. Example: folders of 1000 and 2500
					// bytes give 3500, which is passed to FileSizeFormatter.
					long sizeTotal = 0;
					for (int i = 0; i < fragment.foldersSelected.size(); i++) {
						sizeTotal += fragment.foldersSelected.get(i).getSize();
					}
					tvSize.setText(FileSizeFormatter.format(sizeTotal, false));

					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(view);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					View dialogbox = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
					if (dialogbox != null) {
						dialogbox.setBackgroundColor(Color.TRANSPARENT);
					}

					dialog.show();
					// If ok is pressed
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				break;
			case R.id.menu_delete:
				// The count is reset here, and the title is refreshed on the next checked-state
				// change.
				selectedCount = 0;
				LayoutInflater factory = LayoutInflater.from(getActivity());
				View view = factory.inflate(R.layout.sax_dialogbox_delete, null);

				TextView dialogTitle = (TextView) view.findViewById(R.id.message);

				TextView tvFolderLocation = (TextView) view.findViewById(R.id.title_text);
				tvFolderLocation.setText(fragment.getResources().getString(R.string.delete_folder));

				dialogTitle.setText(fragment.getResources().getString(R.string.this_will_delete_folder));
				Button btnYes = (Button) view.findViewById(R.id.btn_ok);
				Button btnNo = (Button) view.findViewById(R.id.btn_cancel);
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				View dialogbox = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
				if (dialogbox != null) {
					dialogbox.setBackgroundColor(Color.TRANSPARENT);
				}

				dialog.show();
				// If ok is pressed
				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The task copies selectedFolders. Ending the action mode afterwards clears
						// the adapter's selection marks but not that list; the list is cleared
						// when the next action mode is created.
						new DeleteFoldersTask(fragment).execute();
						dialog.dismiss();
						mode.finish();
					}
				});
				// If no is pressed
				btnNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				break;
		}
			// False is returned for every item, including the handled ones.
			return false;
		}

		@Override
		public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
			selectedCount = 0;
			fragment.selectedFolders.clear();
			fragment.foldersSelected.clear();
			getActivity().getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(final ActionMode mode) {
			// Only the adapter's row marks are cleared here. The fragment's lists are cleared when
			// the next mode is created.
			fragment.folderAdapter.clearSelection();
		}

		@Override
		public void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked) {
			// Both lists are updated together so their contents stay matched. getItem returns
			// Object, so remove(Object) drops the first equal element rather than removing by
			// index.
			if (checked) {
				selectedCount++;
				fragment.selectedFolders.add(((Folder) fragment.folderAdapter.getItem(position)).getPath());
				fragment.foldersSelected.add((Folder) fragment.folderAdapter.getItem(position));
			} else {
				fragment.selectedFolders.remove(((Folder) fragment.folderAdapter.getItem(position)).getPath());
				fragment.foldersSelected.remove(fragment.folderAdapter.getItem(position));
				selectedCount--;
			}
			// The adapter is non-null here because rows exist only after LoadFoldersTask has set
			// it.
			fragment.folderAdapter.setItemSelected(position, checked);
			mode.setTitle(selectedCount + " selected");
		}

		@Override
		public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
			// False tells the framework the menu was not changed.
			return false;
		}
	}

	private class LoadFoldersTask extends AsyncTask<Void, Void, Void> {
		final FolderFragment fragment;

		private LoadFoldersTask(final FolderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			return loadFolders(params);
		}

		/**
		 * Runs on the background thread and replaces fragment.folders with the scanner's list.
		 */
		protected Void loadFolders(final Void... params) {
			final FolderScanner folderScanner = new FolderScanner(getContext());
			folderScanner.scan();
			fragment.folders = folderScanner.getFolders();
			return null;
		}

		/**
		 * Runs on the main thread. It builds a new adapter over the scanned list and attaches it
		 * to the list view. The super call is AsyncTask's empty default.
		 */
		protected void updateFolderList(final Void result) {
			fragment.folderAdapter = new FolderAdapter(getContext(), fragment.folders);
			fragment.listView.setAdapter(fragment.folderAdapter);
			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(final Void result) {
			updateFolderList(result);
		}
	}

	private class DeleteFoldersTask extends AsyncTask<Void, Void, Void> {
		final FolderFragment fragment;
		private final List<String> paths = new ArrayList<>(selectedFolders);

		private DeleteFoldersTask(final FolderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			return deleteSelectedFolders(params);
		}

		protected Void deleteSelectedFolders(final Void... params) {
			final FolderScanner folderScanner = new FolderScanner(getContext());
			// The files of the paths selected when the task was made are deleted here. The paths
			// are removed from the adapter and the view refreshed only in onPostExecute, on the
			// main thread.
			folderScanner.deleteFolders(paths);
			return null;
		}

		/**
		 * Removes the deleted paths from the adapter on the main thread, then notifies it so the
		 * list redraws without those rows.
		 */
		protected void refreshAdapter(final Void result) {
			fragment.folderAdapter.removeFolders(paths);
			fragment.folderAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(final Void result) {
			refreshAdapter(result);
		}
	}
	/**
	 * run has an empty body, so running this runnable has no effect.
	 */
	class EmptyRunnable implements Runnable {
		final FolderFragment fragment;

		EmptyRunnable(final FolderFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {

		}
	}
}
