/*
 * Shows a list of videos, either every video found or one folder's videos, and opens a tapped
 * video in SAX_VideoPlayActivity, sometimes after an interstitial ad. onCreateView picks one ad
 * network from videoallitemmode, reads the folder path and name from the activity's intent, and
 * starts LoadVideosTask, which scans in the background and then attaches a VideoAdapter. A row tap
 * stores selectedIndex and either shows a loaded ad, whose close callback launches the player, or
 * launches it at once. Long-press selection fills videoSelected, which the delete and info actions
 * read, and DeleteVideosTask removes the chosen files. On API 23 and later, every launch path
 * needs the WRITE_SETTINGS grant and sends the user to the system settings screen when it is
 * missing.
 */
package com.drabenia.maxvideoplayer.folders;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.drabenia.maxvideoplayer.Activity.SAX_VideoPlayActivity;
import com.drabenia.maxvideoplayer.AdConfig;
import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.SAX_MyApplication;
import com.drabenia.maxvideoplayer.SAX_SplashScreen;
import com.drabenia.maxvideoplayer.adapter.VideoAdapter;
import com.drabenia.maxvideoplayer.model.VideoItem;
import com.drabenia.maxvideoplayer.util.FileSizeFormatter;
import com.drabenia.maxvideoplayer.util.FolderScanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own owner: ItemClickListener writes this instance into the owner field, and
 * the ad callbacks and click code then read videos through that field.
 */
public class VideoListFragment extends Fragment {
    /**
     * Assigned only when the delete action is chosen. DeleteVideosTask and onPause call finish on
     * it, so it is null until delete has been picked at least once.
     */
    private ActionMode actionMode;
    /**
     * Title shown in the bar. When both name and path are null, LoadVideosTask scans all videos
     * and onResume shows "All Videos".
     */
    private String name;
    private String path;
    private ListView listView;
    private VideoAdapter videoAdapter;
    private Handler handler = new Handler();
    private Runnable runnable = new NoOpRunnable(this);
    /**
     * Rows checked in the current action mode, in the order they were checked. The delete and info
     * actions read this list.
     */
    private List<VideoItem> videoSelected = new ArrayList<>();
    /**
     * Replaced as a whole by LoadVideosTask on a background thread. Each launch path passes it to
     * the player as a Serializable, so the list the scanner returns must be Serializable or the
     * cast fails at the tap.
     */
    private List<VideoItem> videos = new ArrayList<>();
    /**
     * Shared by every launch path, so each launch overwrites the Intent and Bundle built by the
     * one before.
     */
    Intent intent;
    Bundle bundle;
    /**
     * Set only by the ItemClickListener constructor, which runs in onCreateView. Ad callbacks fire
     * only after a tap has shown an ad, so owner is already set when they read owner.videos.
     */
    VideoListFragment owner;
    /**
     * Row index of the last tap. It is written before any ad is shown so the ad close callbacks
     * open the player at that row, for example index 4 gives "video_index" 4.
     */
    int selectedIndex;
    private InterstitialAd interstitialAd;
    // for appnext
    public Interstitial interstitial_Ad;
    // for admob
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Sends one AdMob load request into mInterstitialAd, so it must run after mInterstitialAd has
     * been created. The load is asynchronous, and isLoaded in the click handler reports when it
     * has finished.
     */
    private void setupAdMobRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        final String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
        builder.addTestDevice(deviceId);
        AdRequest adRequest = builder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the AdMob interstitial and, when both AdConfig flags are set, registers the close
     * listener and starts the first load.
     */
    public void setupAdMobInterstitial() {
        // The ad object is made before the flag checks, so mInterstitialAd is non-null after this
        // call. With either flag off it never loads, isLoaded stays false, and taps open the
        // player directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdClosed() {
                            // Runs after the user closes the ad shown by a tap, and opens the
                            // player at selectedIndex, the row stored by that tap.
                            int versionCode = Build.VERSION.SDK_INT;
                            if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                                // Below API 23 (Marshmallow) no WRITE_SETTINGS grant exists to
                                // check, so the player opens straight away.
                                if (versionCode < 23) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    // Settings.System.canWrite reports whether the user has let
                                    // this app change system settings. The player is opened only
                                    // when that grant is present.
                                    if (Settings.System.canWrite(getContext())) {
                                        intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", selectedIndex);
                                        bundle.putSerializable("video_list", (Serializable) owner.videos);
                                        intent.putExtra("video_info", bundle);
                                        owner.startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                        // Opens the system screen where the user can grant this
                                        // one package permission to write settings, identified by
                                        // the "package:" data URI.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                        // The result comes back to onActivityResult, which only
                                        // re-checks the grant. The player is not opened from
                                        // there, so the user has to tap the row again.
                                        owner.startActivityForResult(intent, 0);
                                    }
                                }
                            } else {
                                if (versionCode < 23) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    if (Settings.System.canWrite(getContext())) {
                                        intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", selectedIndex);
                                        bundle.putSerializable("video_list", (Serializable) owner.videos);
                                        intent.putExtra("video_info", bundle);
                                        owner.startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                        owner.startActivityForResult(intent, 0);
                                    }
                                }
                            }
                            // Starts a new load right after a close so an ad can be shown on the
                            // next tap, because a shown interstitial is not shown again.
                            setupAdMobRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // First load. Until it completes, isLoaded is false and taps skip the ad.
                    setupAdMobRequest();
                }
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
    }

    /**
     * Builds the Appnext interstitial, taking its id from fb_videoalliteminter in the first
     * xnsvideo_data entry, starts loading it, and registers callbacks. Its close callback checks
     * the same WRITE_SETTINGS grant as the other launch paths before it opens the player.
     */
    public void setupAppnextInterstitial() {
        interstitial_Ad = new Interstitial(getActivity(), SAX_SplashScreen.xnsvideo_data.get(0).fb_videoalliteminter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Runs after the ad a tap has shown is closed, and uses selectedIndex stored by
                // that tap.
                if (Build.VERSION.SDK_INT < 23) {
                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("video_index", selectedIndex);
                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                    intent.putExtra("video_info", bundle);
                    owner.startActivity(intent);
                } else {
                    if (Settings.System.canWrite(getContext())) {
                        intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("video_index", selectedIndex);
                        bundle.putSerializable("video_list", (Serializable) owner.videos);
                        intent.putExtra("video_info", bundle);
                        owner.startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        owner.startActivityForResult(intent, 0);
                    }
                }
            }
        });
        // A load error does nothing here. isAdLoaded then stays false, so taps open the player
        // without an ad.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String s) {
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. A null active network gives false, and any exception, such as getActivity
     * returning null before attach, is logged and also gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Service.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Builds the Facebook interstitial from fb_videoalliteminter in the first xnsvideo_data entry,
     * with a dismiss listener that opens the player and loads the next ad. Any exception while
     * setting up is caught, and no ad is loaded in that case.
     */
    public void setupFacebookInterstitial() {
        interstitialAd = new InterstitialAd(getActivity(), SAX_SplashScreen.xnsvideo_data.get(0).fb_videoalliteminter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Runs when the user dismisses the ad shown by a tap. selectedIndex still
                    // holds that tap's row.
                    int versionCode = Build.VERSION.SDK_INT;
                    if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                        if (versionCode < 23) {
                            intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", selectedIndex);
                            bundle.putSerializable("video_list", (Serializable) owner.videos);
                            intent.putExtra("video_info", bundle);
                            owner.startActivity(intent);
                        } else {
                            if (Settings.System.canWrite(getContext())) {
                                intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", selectedIndex);
                                bundle.putSerializable("video_list", (Serializable) owner.videos);
                                intent.putExtra("video_info", bundle);
                                owner.startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                owner.startActivityForResult(intent, 0);
                            }
                        }
                    } else {
                        if (versionCode < 23) {
                            intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", selectedIndex);
                            bundle.putSerializable("video_list", (Serializable) owner.videos);
                            intent.putExtra("video_info", bundle);
                            owner.startActivity(intent);
                        } else {
                            if (Settings.System.canWrite(getContext())) {
                                intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", selectedIndex);
                                bundle.putSerializable("video_list", (Serializable) owner.videos);
                                intent.putExtra("video_info", bundle);
                                owner.startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                owner.startActivityForResult(intent, 0);
                            }
                        }
                    }
                    // Reloads after the dismiss so a new ad can be ready for the next tap.
                    interstitialAd.loadAd();
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Starts the first asynchronous load. Until it finishes, isAdLoaded is false and taps
            // open the player directly.
            interstitialAd.loadAd();
        } catch (Exception e2) {
            e2.getMessage();
        }
    }

    /**
     * Called when the user comes back from the WRITE_SETTINGS screen, any requestCode included. It
     * only warns when the grant is still missing and does not open the player.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Settings.System.canWrite(getContext())) {
            Toast.makeText(getContext(), "This permission is required.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the list view, sets up at most one ad network, reads the folder from the activity's
     * extras and starts the background scan. xnsvideo_data must already hold an entry at index 0
     * when the network is up, or the get(0) calls throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video,
                container, false);
        // With no connection, no ad object is built. Every tap then falls through to a direct
        // launch, because each show path checks for null or a loaded ad first.
        if (isNetworkAvailable()) {
            // The three mode strings are compared exactly, so at most one network is set up. Any
            // other value, "off" included, sets up none.
            if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("fb")) {
                setupFacebookInterstitial();
            }
            if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("admob")) {
                setupAdMobInterstitial();
            }
            if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("appnext")) {
                setupAppnextInterstitial();
            }
        }
        // The folder comes from the hosting activity's intent. Without extras, path and name stay
        // null and the scan covers all videos.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("path");
            name = bundle.getString("name");
        }
        listView = (ListView) view.findViewById(R.id.listview);
        if (name != null) {
            getActivity().setTitle(name);
        }
        // The scan runs off the main thread. The adapter is attached only in onPostExecute, so the
        // list is empty and has no rows to tap or check until then.
        new LoadVideosTask(this).execute();
        // Building this listener also stores this fragment in owner, which the ad callbacks rely
        // on.
        listView.setOnItemClickListener(new ItemClickListener(this));
        // CHOICE_MODE_MULTIPLE_MODAL starts an action mode on long-press, and MultiChoiceListener
        // handles its menu and checks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceListener(this));
        return view;
    }

    @Override
    public void onPause() {
        // Closes the selection action mode when the fragment is paused. This runs only once delete
        // has set actionMode, because nothing else assigns it.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The title is set again on each resume so it shows the folder name, or "All Videos" when
        // there is none.
        if (name != null) {
            getActivity().setTitle(name);
        } else {
            getActivity().setTitle("All Videos");
        }
        super.onResume();
    }

    /**
     * A Runnable whose run method has an empty body. It keeps a reference to the fragment given to
     * it.
     */
    class NoOpRunnable implements Runnable {

        final VideoListFragment owner;

        NoOpRunnable(VideoListFragment fragment) {
            owner = fragment;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Handles the long-press selection mode. It keeps videoSelected and the adapter's checked rows
     * in step, shows the count in the mode's title, and runs the delete and info menu actions.
     */
    class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
        /**
         * Counts rows checked in this mode. It goes up on a check and down on an uncheck, and
         * onCreateActionMode sets it back to 0.
         */
        private int selectedCount = 0;
        final VideoListFragment owner;

        MultiChoiceListener(VideoListFragment fragment) {
            super();
            owner = fragment;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only delete and info have cases, so any other menu item falls through to return
            // false without doing anything.
            switch (item.getItemId()) {
                case R.id.delete:
                    // Builds a custom confirm dialog from the delete layout. The title and message
                    // come from string resources, and OK and Cancel are wired below.
                    View deleteView = LayoutInflater.from(getContext()).inflate(R.layout.sax_dialogbox_delete, null);
                    TextView message = (TextView) deleteView.findViewById(R.id.message);
                    TextView title = (TextView) deleteView.findViewById(R.id.title_text);
                    title.setText(owner.getResources().getString(R.string.delete_video));
                    message.setText(owner.getResources().getString(R.string.this_will_delete_video));
                    Button ok = (Button) deleteView.findViewById(R.id.btn_ok);
                    Button cancel = (Button) deleteView.findViewById(R.id.btn_cancel);

                    final Dialog deleteDialog = new Dialog(VideoListFragment.this.getContext());
                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteDialog.setContentView(deleteView);
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                    // background shows.
                    deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // Looks up the platform's title divider by name. The null check below covers
                    // the case where the dialog has no such view, and when it exists it is made
                    // transparent.
                    int dividerId = deleteDialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null);

                    View divider = deleteDialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(0);
                    }
                    deleteDialog.show();

                    // Saved so DeleteVideosTask can close this mode when it finishes. The field
                    // must be set before OK can be tapped, because onDeleteFinished calls finish
                    // on it without a null check.
                    actionMode = mode;

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The task copies videoSelected when it is built here, so the rows
                            // deleted are the ones checked at the moment OK is tapped.
                            new DeleteVideosTask().execute();
                            deleteDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    break;

                // Shows a details dialog. Exactly one checked row gives the single-video layout
                // filled from that VideoItem. Any other count, including zero, gives the summary
                // layout with the count and total size.
                case R.id.info:
                    View dialogView;
                    ImageButton done;

                    // The branch depends on the size alone, so with zero checked rows the multiple
                    // layout shows "0" and a total of 0 bytes.
                    if (owner.videoSelected.size() == 1) {
                        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.sax_dialogbox_details_video, null);
                        TextView videoTitle = (TextView) dialogView.findViewById(R.id.video_title);
                        TextView videoName = (TextView) dialogView.findViewById(R.id.video_name);
                        TextView videoPath = (TextView) dialogView.findViewById(R.id.video_path);
                        TextView videoDate = (TextView) dialogView.findViewById(R.id.video_date_added);
                        TextView videoMime = (TextView) dialogView.findViewById(R.id.video_mime);
                        TextView videoResolution = (TextView) dialogView.findViewById(R.id.video_resolution);
                        TextView videoDuration = (TextView) dialogView.findViewById(R.id.video_duration);
                        TextView videoSize = (TextView) dialogView.findViewById(R.id.video_size);
                        done = (FloatingActionButton) dialogView.findViewById(R.id.btn_ok);

                        // A null entry shows a toast with the count instead of details, and the
                        // dialog still opens with empty fields.
                        if (owner.videoSelected.get(0) != null) {
                            videoTitle.setText(owner.videoSelected.get(0).getTitle());
                            videoName.setText(owner.videoSelected.get(0).getName());
                            videoPath.setText(owner.videoSelected.get(0).getPath());
                            videoDate.setText(owner.videoSelected.get(0).getDateAdded());
                            videoMime.setText(owner.videoSelected.get(0).getMimeType());
                            videoResolution.setText(owner.videoSelected.get(0).getResolution());
                            videoDuration.setText(owner.videoSelected.get(0).getDuration());
                            videoSize.setText(owner.videoSelected.get(0).getSize());
                        } else {
                            Toast.makeText(getContext(), "Size " + owner.videoSelected.size(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Summary layout for more or fewer than one selected video. It shows only
                        // the count and the combined size.
                        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.sax_dialogbox_details_multiple_video, null);
                        TextView videoSize = (TextView) dialogView.findViewById(R.id.video_size);
                        done = (FloatingActionButton) dialogView.findViewById(R.id.btn_ok);
                        TextView totalSelected = (TextView) dialogView.findViewById(R.id.total_selected);
                        totalSelected.setText(owner.videoSelected.size() + "");
                        // Adds up raw byte sizes in a long, for example 1048576 + 524288 = 1572864
                        // for two videos, and then formats the total once.
                        long vSize = 0;
                        for (VideoItem video : owner.videoSelected) {
                            vSize += video.getSizeInBytes();
                        }
                        videoSize.setText(FileSizeFormatter.format(vSize, false));

                    }
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    int dividerId2 = dialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null);

                    View divider2 = dialog.findViewById(dividerId2);
                    if (divider2 != null) {
                        divider2.setBackgroundColor(0);
                    }
                    dialog.show();

                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            }
            // The mode is not finished here. For delete it is finished later by DeleteVideosTask,
            // and for info it stays open after the dialog.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The counter and the list start again empty for each new action mode, so the title
            // count and videoSelected cover only the rows checked in this session.
            selectedCount = 0;
            owner.videoSelected.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
            return true;
        }

        /**
         * Runs when the mode ends, whether by back, by onPause or after deletion, and clears the
         * adapter's checked highlights. videoSelected is left as it is until the next mode clears
         * it.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            owner.videoAdapter.clearSelection();
        }

        /**
         * Each check or uncheck updates three things in step: the videoSelected list, the counter
         * and the adapter's own checked state.
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            if (checked) {
                // Appends the row's VideoItem, so the list order follows the order in which rows
                // were checked.
                owner.videoSelected.add((VideoItem) owner.videoAdapter.getItem(position));
                selectedCount++;
            } else {
                // List.remove(Object) removes the first element equal to this row's item, using
                // VideoItem's equals.
                owner.videoSelected.remove(owner.videoAdapter.getItem(position));
                selectedCount--;
            }
            owner.videoAdapter.setItemChecked(position, checked);
            // For example, checking three rows and then unchecking one shows "2 selected".
            mode.setTitle(selectedCount + " selected");
        }

        /**
         * Returning false tells the framework the menu was not changed, so the menu inflated in
         * onCreateActionMode stays as it is.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    }

    /**
     * Handles a row tap. It records the row and then, based on videoallitemmode, either shows that
     * network's loaded interstitial, whose close callback opens the player, or opens the player
     * directly.
     */
    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        ItemClickListener(VideoListFragment owner) {
            // Writes the outer fragment's owner field as a side effect of construction. This is
            // the only place it is set.
            VideoListFragment.this.owner = owner;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
            {

                int sdk_int = Build.VERSION.SDK_INT;
                // Stored before any ad is shown, because the ad's close callback reads it after
                // this method has returned.
                selectedIndex = index;
                // AdMob mode. The ad is shown only when the fetch flag is on and an ad has
                // finished loading. In every other case the player opens now.
                if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("admob")) {
                    if (AdConfig.ADMOB_FETCH_IDS) {
                        // mInterstitialAd is null only when the AdMob setup never ran, for example
                        // when there was no network in onCreateView.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            // Same launch rule as the ad callbacks: below API 23 open at once,
                            // otherwise require the WRITE_SETTINGS grant or send the user to grant
                            // it.
                            if (sdk_int < 23) {
                                intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", selectedIndex);
                                bundle.putSerializable("video_list", (Serializable) owner.videos);
                                intent.putExtra("video_info", bundle);
                                owner.startActivity(intent);
                            } else {
                                if (Settings.System.canWrite(getContext())) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                    owner.startActivityForResult(intent, 0);
                                }
                            }
                        }
                    } else {
                        if (sdk_int < 23) {
                            intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", selectedIndex);
                            bundle.putSerializable("video_list", (Serializable) owner.videos);
                            intent.putExtra("video_info", bundle);
                            owner.startActivity(intent);
                        } else {
                            if (Settings.System.canWrite(getContext())) {
                                intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", selectedIndex);
                                bundle.putSerializable("video_list", (Serializable) owner.videos);
                                intent.putExtra("video_info", bundle);
                                owner.startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                owner.startActivityForResult(intent, 0);
                            }
                        }
                    }
                } else {
                    // Facebook mode. A loaded ad is shown and its dismiss callback opens the
                    // player. Otherwise the player opens now.
                    if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("fb")) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (sdk_int < 23) {
                                intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", selectedIndex);
                                bundle.putSerializable("video_list", (Serializable) owner.videos);
                                intent.putExtra("video_info", bundle);
                                owner.startActivity(intent);
                            } else {
                                if (Settings.System.canWrite(getContext())) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                    owner.startActivityForResult(intent, 0);
                                }
                            }
                        }
                    } else {
                        // Appnext mode follows the same pattern, using isAdLoaded and showAd.
                        if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("appnext")) {
                            if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                                interstitial_Ad.showAd();
                            } else {
                                if (sdk_int < 23) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    if (Settings.System.canWrite(getContext())) {
                                        intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", selectedIndex);
                                        bundle.putSerializable("video_list", (Serializable) owner.videos);
                                        intent.putExtra("video_info", bundle);
                                        owner.startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                        owner.startActivityForResult(intent, 0);
                                    }
                                }
                            }
                        } else {
                            // "off" skips ads entirely. A mode string matching none of the four
                            // values makes the tap do nothing.
                            if (SAX_SplashScreen.xnsvideo_data.get(0).videoallitemmode.equals("off")) {
                                if (sdk_int < 23) {
                                    intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", selectedIndex);
                                    bundle.putSerializable("video_list", (Serializable) owner.videos);
                                    intent.putExtra("video_info", bundle);
                                    owner.startActivity(intent);
                                } else {
                                    if (Settings.System.canWrite(getContext())) {
                                        intent = new Intent(getContext(), SAX_VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", selectedIndex);
                                        bundle.putSerializable("video_list", (Serializable) owner.videos);
                                        intent.putExtra("video_info", bundle);
                                        owner.startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(), "Permission is required", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                        owner.startActivityForResult(intent, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans for videos on a background thread and then builds and attaches the adapter on the main
     * thread. It writes owner.videos from the background, and the list shows nothing until
     * onPostExecute has set the adapter.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, Void> {

        final VideoListFragment owner;

        private LoadVideosTask(VideoListFragment fragment) {
            super();
            owner = fragment;
        }

        @Override
        protected Void doInBackground(Void params[]) {
            // Only when both path and name are null is every video scanned. If either is set,
            // scanFolder gets path, even when path itself is null.
            if (owner.path == null && owner.name == null) {
                owner.videos = new FolderScanner(getContext()).scanAll();
            } else {
                owner.videos = new FolderScanner(getContext()).scanFolder(owner.path);
            }

            return null;
        }

        /**
         * Runs on the main thread through onPostExecute, so it can touch listView. It wraps the
         * freshly scanned list in a new VideoAdapter and attaches it, replacing any earlier
         * adapter.
         */
        protected void applyVideos(Void void1) {
            owner.videoAdapter = new VideoAdapter(getContext(), owner.videos);
            owner.listView.setAdapter(owner.videoAdapter);
            super.onPostExecute(void1);
        }

        @Override
        protected void onPostExecute(Void void1) {
            applyVideos(void1);
        }

    }

    /**
     * Deletion uses a copy of videoSelected taken when the task is made, so the selection may
     * change while the task runs.
     */
    private class DeleteVideosTask extends AsyncTask<Void, Void, Void> {
        /**
         * The ArrayList copy constructor copies only references, so the same VideoItem objects
         * appear in both lists while the lists themselves are separate.
         */
        private final List<VideoItem> toDelete = new ArrayList<>(videoSelected);

        /**
         * Runs on the background thread through doInBackground and hands the copied list to
         * FolderScanner to delete the files.
         */
        protected Void deleteVideos(Void params[]) {
            new FolderScanner(getContext()).deleteVideos(toDelete);
            return null;
        }

        protected void onDeleteFinished(Void void1) {
            // The items are removed, the list refreshed and the action mode closed on the main
            // thread after deletion completes, which in turn clears the selection highlight.
            videoAdapter.removeItems(toDelete);
            videoAdapter.notifyDataSetChanged();
            actionMode.finish();
            // AsyncTask's own onPostExecute has an empty body, so this call only passes the result
            // up.
            super.onPostExecute(void1);
        }

        @Override
        protected Void doInBackground(Void params[]) {
            return deleteVideos(params);
        }

        @Override
        protected void onPostExecute(Void void1) {
            onDeleteFinished(void1);
        }

        /**
         * Built only from the delete dialog's OK button, after actionMode has been set, which
         * onDeleteFinished relies on.
         */
        private DeleteVideosTask() {
            super();
        }

    }
}
