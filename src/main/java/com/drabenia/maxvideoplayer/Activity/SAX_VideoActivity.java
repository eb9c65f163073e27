/*
 * Shows a list of video files, either every video or one folder's videos, and opens the chosen one
 * in SAX_VideoPlayActivity, with ad networks loaded around the list. onCreate uses the first entry
 * of xnsvideo_data to pick an interstitial, native and banner network, and loads them only when a
 * network connection is present. It then reads the folder path and name from the Intent and starts
 * LoadVideosTask, which fills the shared videos list off the UI thread. A tap records
 * selectedIndex and either shows the loaded interstitial, whose close callback opens the player,
 * or opens the player at once. A long press starts a multi-select action bar whose delete and info
 * actions work on the shared videoSelected list.
 */
package com.drabenia.maxvideoplayer.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.drabenia.maxvideoplayer.AdConfig;
import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.SAX_MyApplication;
import com.drabenia.maxvideoplayer.SAX_SplashScreen;
import com.drabenia.maxvideoplayer.SAX_TemplateView;
import com.drabenia.maxvideoplayer.TemplateStyles;
import com.drabenia.maxvideoplayer.adapter.VideoAdapter;
import com.drabenia.maxvideoplayer.model.VideoItem;
import com.drabenia.maxvideoplayer.util.FileSizeFormatter;
import com.drabenia.maxvideoplayer.util.FolderScanner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reaching the player always goes through the same steps: below SDK level 25 it opens directly,
 * and from level 25 up it opens only if the app may write system settings, otherwise a toast is
 * shown and the system settings screen for this package is opened with request code 0.
 */
public class SAX_VideoActivity extends AppCompatActivity {	
	
	/**
	 * Reused by every launch of the player: each launch builds a new Intent and Bundle, stores
	 * them here, and then starts the activity.
	 */
	Bundle bundle;
	/**
	 * Set by the ItemClickListener constructor that onCreate runs. The ad close callbacks read it,
	 * so it must be set before any of those callbacks fire.
	 */
	SAX_VideoActivity activity;
	Intent intent;	
	/**
	 * Both come from the launching Intent's extras and stay null when there are no extras. When
	 * both are null, LoadVideosTask scans for all videos instead of one folder.
	 */
	private String path;
	private String name;

	private VideoAdapter videoAdapter;
	private ListView listView;
	private ActionMode actionMode;

	/**
	 * Built when the activity object is created; its run method has no body.
	 */
	private Runnable runnable = new VideoRunnable(this);

	/**
	 * Holds the items checked in the current multi-select action mode. MultiChoiceListener adds
	 * and removes entries, DeleteVideosTask copies it, and the info action reads it.
	 */
	private List<VideoItem> videoSelected = new ArrayList<VideoItem>();
	/**
	 * Replaced by LoadVideosTask on a background thread. The player launch code sends it as the
	 * video_list extra, with selectedIndex as the position in it.
	 */
	private List<VideoItem> videos = new ArrayList<VideoItem>();

	private NativeAd nativeAd;
	private LinearLayout adView; 
	private LinearLayout nativeAdContainer;

	private InterstitialAd interstitialAd;

	/**
	 * Used only when vdoitemmode is "admob": loaded in loadAdMobInterstitial and shown on item tap
	 * when it reports being loaded.
	 */
	public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

	BannerView bannerView1;
	BannerView bannerView2;

	SAX_TemplateView template;
	/**
	 * The interstitial for the "appnext" mode. Its close callback opens the player for
	 * selectedIndex.
	 */
	public Interstitial interstitial_Ad;
	/**
	 * Written by onItemClick before any interstitial is shown, so a callback that fires later
	 * still opens the video that was tapped.
	 */
	int selectedIndex;

	/**
	 * onCreate sets the title only when a name was passed. This resets it on every resume and
	 * falls back to "All Videos" when the whole library is listed.
	 */
	@Override
	public void onResume() {
		if (name != null)
		setTitle(name);
		else
		setTitle("All Videos");
		super.onResume();
	}

	/**
	 * Inflates the sax_unitad_fb layout into native_ad_container and binds the ad's text and media
	 * to it. It is called only from loadFbNativeAd's onAdLoaded.
	 */
	private void populateNativeAd(NativeAd nativeAd) {
		// Detaches the ad from any views it was registered with earlier, before it is registered
		// again at the end of this method.
		nativeAd.unregisterView();

		nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

		LayoutInflater inflater = LayoutInflater.from(this);

		adView = (LinearLayout) inflater.inflate(R.layout.sax_unitad_fb, nativeAdContainer, false);
		// The inflated layout must be attached first, because the findViewById lookups below
		// search the activity's view tree for the ad's child views.
		nativeAdContainer.addView(adView);

		// Add the AdChoicesView
		final LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
		final AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
		// Index 0 places the AdChoices view first in the same container, ahead of the inflated ad
		// layout.
		adChoicesContainer.addView(adChoicesView, 0);

		// Create native UI using the ad metadata.
		AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdTitle.setText(nativeAd.getAdvertiserName());
		nativeAdBody.setText(nativeAd.getAdBodyText());
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		// When the ad has no call to action, the button stays in the layout but becomes INVISIBLE,
		// so the space it takes does not change.
		nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Only the title and the call-to-action button are in the list passed for click handling,
		// while the whole adView is registered for impressions.
		nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
	}

	/**
	 * Creates the native ad using the placement id from the first xnsvideo_data entry and starts
	 * an asynchronous load. The listener fills the layout only when the load succeeds.
	 */
	private void loadFbNativeAd() {
		nativeAd = new NativeAd(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_videonativead);
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// Skips a callback for a different ad instance than the one this field now holds,
				// for example when the method ran more than once and an earlier load finished
				// later.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				populateNativeAd(nativeAd);
			}

			// A failed load shows only the numeric error code as a long toast, and the native area
			// is left unpopulated.
			@Override
			public void onError(Ad ad, AdError adError) {

				// Ad loading failed
				Toast.makeText(getApplicationContext(), adError.getErrorCode()+"",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});

		nativeAd.loadAd();
	}

	/**
	 * Sends a new load request for mInterstitialAd. It needs loadAdMobInterstitial to have created
	 * that object and set its ad unit id first.
	 */
	private void requestAdMobInterstitial() {
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
		AdRequest adRequest = builder.build();
		mInterstitialAd.loadAd(adRequest);

	}

	/**
	 * A new InterstitialAd object is always created, but an ad unit, a listener and a load request
	 * are set up only when both AdConfig.isActive_adMob and AdConfig.ADMOB_FETCH_IDS are true. Any
	 * exception during setup is swallowed.
	 */
	public void loadAdMobInterstitial(){		
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

		if (AdConfig.isActive_adMob) {
			try {
				if (AdConfig.ADMOB_FETCH_IDS) {
					mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
					mInterstitialAd.setAdListener(
							new com.google.android.gms.ads.AdListener() {
								@Override
								public void onAdLoaded() {}

								@Override
								public void onAdClosed() {

									// Runs after the user closes the interstitial that onItemClick
									// showed. It opens the video at selectedIndex using the
									// SDK-level and write-permission steps.
									int currentapiVersion = android.os.Build.VERSION.SDK_INT;
									// Whichever way check_localad reads, the same
									// launch-or-request-permission steps follow.
									if (SAX_MyApplication.xnsvideo_data.get(0).check_localad){
										if (currentapiVersion < 25) {

											intent = new Intent(activity,SAX_VideoPlayActivity.class);
											bundle = new Bundle();
											bundle.putInt("video_index", selectedIndex);
											bundle.putSerializable("video_list", (Serializable) activity.videos);
											intent.putExtra("video_info", bundle);
											activity.startActivity(intent);
										} else {

											if (Settings.System.canWrite(activity)) {

												intent = new Intent(activity,SAX_VideoPlayActivity.class);
												bundle = new Bundle();
												bundle.putInt("video_index", selectedIndex);
												bundle.putSerializable("video_list", (Serializable) activity.videos);
												intent.putExtra("video_info", bundle);
												activity.startActivity(intent);
											} else {
												Toast.makeText(activity,"Permission is required",	Toast.LENGTH_SHORT).show();
												Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
												permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
												activity.startActivityForResult(permissionIntent, 0);
											}
										}
									}else {
										if (currentapiVersion < 25) {
											intent = new Intent(activity, SAX_VideoPlayActivity.class);
											bundle = new Bundle();
											bundle.putInt("video_index", selectedIndex);
											bundle.putSerializable("video_list", (Serializable) activity.videos);
											intent.putExtra("video_info", bundle);
											activity.startActivity(intent);
										} else {

											if (Settings.System.canWrite(activity)) {
												intent = new Intent(activity, SAX_VideoPlayActivity.class);
												bundle = new Bundle();
												bundle.putInt("video_index", selectedIndex);
												bundle.putSerializable("video_list", (Serializable) activity.videos);
												intent.putExtra("video_info", bundle);
												activity.startActivity(intent);
											} else {
												Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
												Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
												permissionIntent.setData(Uri.parse("package:" + activity.getPackageName()));
												activity.startActivityForResult(permissionIntent, 0);
											}
										}
									}

									// Loads the next interstitial so that the next tap can show
									// one, because an ad that has been shown cannot be shown
									// again.
									requestAdMobInterstitial();
								}

								@Override
								public void onAdFailedToLoad(LoadAdError adError) {
									super.onAdFailedToLoad(adError);
								}
							}
					);
					requestAdMobInterstitial();
				}

			} catch (Exception e) { }
		}
	}

	/**
	 * Creates a standard-size AdMob banner, starts its load, and appends it to the l_adview
	 * layout, but only when ADMOB_FETCH_IDS is true. Exceptions, such as a missing container, are
	 * swallowed.
	 */
	public void loadAdMobBanner(){
		try {
			if (AdConfig.ADMOB_FETCH_IDS) {
				com.google.android.gms.ads.AdView mBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder().build();
				mBannerView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
				mBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
				mBannerView.loadAd(adRequest);

				LinearLayout linearLayout = (LinearLayout)findViewById(R.id.l_adview);
				linearLayout.addView(mBannerView);
			}
		} catch (Exception e) {	}
	}

	/**
	 * Starts loading the Appnext interstitial before its callbacks are attached. The close
	 * callback opens the player for the tapped video, and the error callback does nothing.
	 */
	public void loadAppnextInterstitial() {
		interstitial_Ad = new Interstitial(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_vdoiteminter);
		interstitial_Ad.loadAd();
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
			@Override
			public void onAdClosed() {
				// Follows the same steps as the other close callbacks. This one does not start
				// another load afterwards.
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				if (currentapiVersion < 25) {
					
					intent = new Intent(activity,SAX_VideoPlayActivity.class);
					bundle = new Bundle();
					bundle.putInt("video_index", selectedIndex);
					bundle.putSerializable("video_list", (Serializable) activity.videos);
					intent.putExtra("video_info", bundle);
					activity.startActivity(intent);
				} else {
					
					if (Settings.System.canWrite(activity)) {
						intent = new Intent(activity,SAX_VideoPlayActivity.class);
						bundle = new Bundle();
						bundle.putInt("video_index", selectedIndex);
						bundle.putSerializable("video_list", (Serializable) activity.videos);
						intent.putExtra("video_info", bundle);
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
						Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
						permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
						activity.startActivityForResult(permissionIntent, 0);
					}
				}		
			}
		});

		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
			@Override
			@SuppressLint("WrongConstant")
			public void adError(String error) {
			}
		});
	}

	/**
	 * Fills the banner1 view using the fb_videonativead placement id from the first xnsvideo_data
	 * entry and makes it visible. The error listener only passes the error on to the superclass.
	 */
	public void loadAppnextNativeBanner() {

		try {
			bannerView1 = (BannerView) findViewById(R.id.banner1);
			bannerView1.setPlacementId(SAX_SplashScreen.xnsvideo_data.get(0).fb_videonativead);
			bannerView1.loadAd(new BannerAdRequest());
			bannerView1.setVisibility(View.VISIBLE);
			bannerView1.setBannerListener(new BannerListener() {
				@Override
				public final void onError(AppnextError appnextError) {
					super.onError(appnextError);
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Does the same as loadAppnextNativeBanner for the banner view, using the fb_videobannerad
	 * placement id.
	 */
	public void loadAppnextBanner() {

		try {
			bannerView2 = (BannerView) findViewById(R.id.banner);
			bannerView2.setPlacementId(SAX_SplashScreen.xnsvideo_data.get(0).fb_videobannerad);
			bannerView2.loadAd(new BannerAdRequest());
			bannerView2.setVisibility(View.VISIBLE);
			bannerView2.setBannerListener(new BannerListener() {
				@Override
				public final void onError(AppnextError appnextError) {
					super.onError(appnextError);
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Returns true only when there is an active network that reports both available and connected.
	 * It returns false when there is no active network, when either check fails, or when an
	 * exception is thrown and logged.
	 */
	public boolean isNetworkAvailable() {

		boolean isAvailable = false;
		try {	       
			ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so the null check must
			// come before the two calls on networkInfo.
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				isAvailable = true;
			}
			else {
				isAvailable = false;
			}
		}
		catch (Exception e) {
			Log.e("Connectivity Exception", e.getMessage());
		}
		return isAvailable;	
	}

	/**
	 * Adds a 320x50 banner into adViewContainer before it loads, so the space is reserved before
	 * an ad arrives. Every listener method is empty, and exceptions are swallowed.
	 */
	public void loadFbBanner(){
		try {
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
		AdView adView = new AdView(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_videobannerad, AdSize.BANNER_320_50);

		adContainer.addView(adView);
		AdListener adListener = new AdListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onError(Ad ad, com.facebook.ads.AdError adError) {

				
			}

			@Override
			public void onAdLoaded(Ad ad) {}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {}
		};
		adView.setAdListener(adListener);
		adView.loadAd();
		}catch (Exception e){ }
	}



	/**
	 * Creates the interstitial for the "fb" mode and starts loading it. Dismissing the ad opens
	 * the player, in the same way as the AdMob close path.
	 */
	public void loadFbInterstitial(){
		interstitialAd = new com.facebook.ads.InterstitialAd(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_vdoiteminter);
		try {
			InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

				@Override
				@SuppressLint("WrongConstant")
				public void onError(Ad ad, AdError adError) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {
					
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Runs after onItemClick showed this ad and the user dismissed it. It uses
					// selectedIndex and the activity field that ItemClickListener set.
					int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					if (SAX_MyApplication.xnsvideo_data.get(0).check_localad){
						if (currentapiVersion < 25) {
							
							intent = new Intent(activity,SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							
							if (Settings.System.canWrite(activity)) {
								intent = new Intent(activity,SAX_VideoPlayActivity.class);
								bundle = new Bundle();
								bundle.putInt("video_index", selectedIndex);
								bundle.putSerializable("video_list", (Serializable) activity.videos);
								intent.putExtra("video_info", bundle);
								activity.startActivity(intent);
							} else {
								Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
								Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
								permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
								activity.startActivityForResult(permissionIntent, 0);
							}
						}
					}else {
						if (currentapiVersion < 25) {
							
							intent = new Intent(activity,SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							
							if (Settings.System.canWrite(activity)) {
								intent = new Intent(activity,SAX_VideoPlayActivity.class);
								bundle = new Bundle();
								bundle.putInt("video_index", selectedIndex);
								bundle.putSerializable("video_list", (Serializable) activity.videos);
								intent.putExtra("video_info", bundle);
								activity.startActivity(intent);
							} else {
								Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
								Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
								permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
								activity.startActivityForResult(permissionIntent, 0);
							}
						}
					}

					// Starts loading the next interstitial so the next tap can show one.
					interstitialAd.loadAd();
				}
			};
			interstitialAd.setAdListener(interstitialAdListener);
			interstitialAd.loadAd();

		}catch (Exception e) {  }
	}


	/**
	 * Requests one unified native ad for AdConfig.ADMOB_NATIVE_AD. The template view stays in
	 * whatever visibility the layout gives it until an ad arrives.
	 */
	public void loadAdMobNative() {
		AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
				// template was looked up in onCreate before any load began, so it is non-null
				// here. An empty TemplateStyles builder leaves the template's default styling in
				// place.
				template.setVisibility(View.VISIBLE);
				TemplateStyles styles =  new TemplateStyles.Builder().build();
				template.setStyles(styles);
				template.setNativeAd(ad);
			}
		});
		builder.build().loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Handles the return from the write-settings screen. Every request code is treated the same
	 * way, and the player is not opened here even when permission is now granted, so the user has
	 * to tap the video again.
	 */
	@SuppressLint({"NewApi", "WrongConstant"})
	@Override
	public void onActivityResult(final int requestCode,	final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!Settings.System.canWrite(this)) {
			Toast.makeText(this, "This permission is required.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Instead of popping the back stack, this starts SAX_MainActivity and finishes this activity.
	 * The ic_back button also comes here through BackClickListener.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, SAX_MainActivity.class);
		startActivity(i);
		finish();
	}


	/**
	 * The order matters: template must be found before loadAdMobNative can complete, and the
	 * Intent extras must be read before LoadVideosTask starts, because it chooses between a full
	 * scan and a folder scan based on path and name.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_folders);

		template = findViewById(R.id.my_template);

		// With no connection, no ad is loaded and no ad layout is hidden. Taps then fall through
		// to the direct-launch branch of their mode, because no interstitial reports being loaded.
		if (isNetworkAvailable()) {
			if (SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("fb")) {
				loadFbInterstitial();
			} else if (SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("admob")) {
				loadAdMobInterstitial();
			} else if (SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("appnext")) {
				loadAppnextInterstitial();
			}

			if (SAX_SplashScreen.xnsvideo_data.get(0).videonativemode.equals("fb")) {
				loadFbNativeAd();
			} else if (SAX_SplashScreen.xnsvideo_data.get(0).videonativemode.equals("admob")) {
				loadAdMobNative();
			} else if (SAX_SplashScreen.xnsvideo_data.get(0).videonativemode.equals("appnext")) {
				loadAppnextNativeBanner();
			} else if (SAX_SplashScreen.xnsvideo_data.get(0).videonativemode.equals("off")) {
				// In "off" mode the native ad area is removed from layout. A mode that matches
				// none of the four names leaves the area in place and loads nothing.
				findViewById(R.id.vdonativelay).setVisibility(View.GONE);
			}

			if (SAX_MyApplication.xnsvideo_data.get(0).videobannermode.equals("fb")) {
				loadFbBanner();
			} else if (SAX_MyApplication.xnsvideo_data.get(0).videobannermode.equals("admob")) {
				loadAdMobBanner();
			} else if (SAX_MyApplication.xnsvideo_data.get(0).videobannermode.equals("appnext")) {
				loadAppnextBanner();
			} else if (SAX_MyApplication.xnsvideo_data.get(0).videobannermode.equals("off")) {
				findViewById(R.id.vdobannerlay).setVisibility(View.GONE);
			}
		}

		// Extras are optional. Without them, path and name stay null and the whole library is
		// listed.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			path = data.getString("path");
			name = data.getString("name");
		}

		findViewById(R.id.ic_back).setOnClickListener(new BackClickListener());

		listView = (ListView) findViewById(R.id.listview);
		if (name != null)
		setTitle(name);
		// Loading runs asynchronously. The adapter is attached only in onPostExecute, so the list
		// is empty until then.
		new LoadVideosTask(this).execute();
		listView.setOnItemClickListener(new ItemClickListener(this));

		// Select items and show Multi Choice Contextual Action Bar
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		// MULTIPLE_MODAL turns a long press into the contextual action bar handled by
		// MultiChoiceListener, while a short tap still reaches ItemClickListener.
		listView.setMultiChoiceModeListener(new MultiChoiceListener(this));
	}


	/**
	 * Closing an open action mode on pause triggers onDestroyActionMode, which clears the
	 * adapter's selection state.
	 */
	@Override
	public void onPause() {
		if (actionMode != null)
			actionMode.finish();
		super.onPause();
	}

	/**
	 * Picks the interstitial network from vdoitemmode. It shows a loaded ad and leaves the player
	 * launch to that ad's close callback, or opens the player right away when no ad is ready.
	 */
	class ItemClickListener implements ListView.OnItemClickListener {
		ItemClickListener(SAX_VideoActivity activity) {
			// Writes the outer activity field, because this class has no field of its own. The ad
			// callbacks depend on this assignment.
			SAX_VideoActivity.this.activity = activity;
		}

		@SuppressLint("WrongConstant")
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {

			final int currentapiVersion = android.os.Build.VERSION.SDK_INT;			
			// Stored before any ad is shown so that the close callbacks open the same position.
			// For example, tapping the fourth row stores 3, which is sent as video_index.
			selectedIndex = position;

			// When vdoitemmode matches none of "admob", "fb", "appnext" or "off", a tap does
			// nothing.
			if(SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("admob")) {
				if (AdConfig.ADMOB_FETCH_IDS) {
					// The null check covers the case where loadAdMobInterstitial was never called,
					// for example when onCreate found no network.
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						// No ad is ready, so the player opens directly and no new ad load is
						// requested here.
						if (currentapiVersion < 25) {

							intent = new Intent(activity,SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							if (Settings.System.canWrite(activity)) {
								intent = new Intent(activity,SAX_VideoPlayActivity.class);
								bundle = new Bundle();
								bundle.putInt("video_index", selectedIndex);
								bundle.putSerializable("video_list", (Serializable) activity.videos);
								intent.putExtra("video_info", bundle);
								activity.startActivity(intent);
							} else {
								Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
								Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
								permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
								activity.startActivityForResult(permissionIntent, 0);
							}
						}
					}
				} else {

					if (currentapiVersion < 25) {
						intent = new Intent(activity,SAX_VideoPlayActivity.class);
						bundle = new Bundle();
						bundle.putInt("video_index", selectedIndex);
						bundle.putSerializable("video_list", (Serializable) activity.videos);
						intent.putExtra("video_info", bundle);
						activity.startActivity(intent);
					} else {

						if (Settings.System.canWrite(activity)) {
							intent = new Intent(activity,SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
							Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
							permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
							activity.startActivityForResult(permissionIntent, 0);
						}
					}
				}
			} else if(SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("fb")) {
				// interstitialAd is null when loadFbInterstitial was never called, which happens
				// when onCreate found no network or chose another mode.
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					if (currentapiVersion < 25) {

						intent = new Intent(activity,SAX_VideoPlayActivity.class);
						bundle = new Bundle();
						bundle.putInt("video_index", selectedIndex);
						bundle.putSerializable("video_list", (Serializable) activity.videos);
						intent.putExtra("video_info", bundle);
						activity.startActivity(intent);
					} else {
						if (Settings.System.canWrite(activity)) {
							intent = new Intent(activity,	SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
							Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
							permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
							activity.startActivityForResult(permissionIntent, 0);
						}
					}
				}
			} else if(SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("appnext")) {

				// When the Appnext ad is ready it is shown, and its OnAdClosed callback opens the
				// player.
				if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
					interstitial_Ad.showAd();
				} else {
					if (currentapiVersion < 25) {
						
						intent = new Intent(activity,SAX_VideoPlayActivity.class);
						bundle = new Bundle();
						bundle.putInt("video_index", selectedIndex);
						bundle.putSerializable("video_list", (Serializable) activity.videos);
						intent.putExtra("video_info", bundle);
						activity.startActivity(intent);
					} else {
						if (Settings.System.canWrite(activity)) {
							intent = new Intent(activity,SAX_VideoPlayActivity.class);
							bundle = new Bundle();
							bundle.putInt("video_index", selectedIndex);
							bundle.putSerializable("video_list", (Serializable) activity.videos);
							intent.putExtra("video_info", bundle);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
							Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
							permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
							activity.startActivityForResult(permissionIntent, 0);
						}
					}
				}

			} else if(SAX_SplashScreen.xnsvideo_data.get(0).vdoitemmode.equals("off")) {
				// With interstitials off, every tap goes straight through the SDK-level and
				// permission steps.
				if (currentapiVersion < 25) {
					
					intent = new Intent(activity,SAX_VideoPlayActivity.class);
					bundle = new Bundle();
					bundle.putInt("video_index", selectedIndex);
					bundle.putSerializable("video_list", (Serializable) activity.videos);
					intent.putExtra("video_info", bundle);
					activity.startActivity(intent);
				} else {
					if (Settings.System.canWrite(activity)) {
						intent = new Intent(activity,SAX_VideoPlayActivity.class);
						bundle = new Bundle();
						bundle.putInt("video_index", selectedIndex);
						bundle.putSerializable("video_list", (Serializable) activity.videos);
						intent.putExtra("video_info", bundle);
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity,"Permission is required",Toast.LENGTH_SHORT).show();
						Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
						permissionIntent.setData(Uri.parse("package:"+activity.getPackageName()));
						activity.startActivityForResult(permissionIntent, 0);
					}
				}
			}
		}
	}


	/**
	 * Holds the activity in a final field so the scanner and the adapter get a Context. It also
	 * reads and writes the outer class's path, name, videos, videoAdapter and listView fields.
	 */
	private class LoadVideosTask extends AsyncTask<Void, Void, Void> {
		final SAX_VideoActivity activity;	

		private LoadVideosTask(SAX_VideoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			// Only when both path and name are null is the whole library scanned. Otherwise the
			// folder at path is scanned.
			if (path == null && name == null)
				videos = new FolderScanner(activity).scanAll();
			else
				videos = new FolderScanner(activity).scanFolder(path);
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// A new adapter is built on every run, because the background scan replaced the videos
			// list.
			videoAdapter = new VideoAdapter(activity, videos);
			listView.setAdapter(videoAdapter);
			super.onPostExecute(result);
		}
	}

	/**
	 * Started only from the delete dialog's confirm button. The copy in toDelete keeps later
	 * changes to videoSelected out of this deletion.
	 */
	private class DeleteVideosTask extends AsyncTask<Void, Void, Void> {		
		private final List<VideoItem> toDelete = new ArrayList<>(videoSelected);

		@Override
		protected Void doInBackground(final Void... params) {
			// Files are deleted off the UI thread, from the selection taken when the task was made.
			// The adapter's items are removed and the list redrawn only in onPostExecute.
			new FolderScanner(SAX_VideoActivity.this).deleteVideos(toDelete);
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			// Removes the copied items from the adapter's data and redraws the list on the UI
			// thread.
			videoAdapter.removeItems(toDelete);
			videoAdapter.notifyDataSetChanged();
			// actionMode was stored when the delete action was chosen. Finishing it closes the
			// action bar and runs onDestroyActionMode, which clears the adapter's selection.
			actionMode.finish();
			super.onPostExecute(result);
		}
	}

	/**
	 * Keeps its own reference to the activity. Its run method does nothing.
	 */
	class VideoRunnable implements Runnable {		

		VideoRunnable(SAX_VideoActivity activity) {
			this.activity = activity;
		}

		final SAX_VideoActivity activity;

		@Override
		public void run() {
		}

	}

	/**
	 * Tracks the multi-select contextual action bar. It keeps videoSelected and the adapter's
	 * checked state in step, and serves the delete and info menu actions.
	 */
	class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
		/**
		 * Counts checked rows for the title only. It goes up on each check and down on each
		 * uncheck, and is reset when a new action mode starts.
		 */
		private int selectedCount = 0;

		MultiChoiceListener(SAX_VideoActivity activity) {
			this.activity = activity;
		}

		final SAX_VideoActivity activity;

		@Override
		@SuppressLint("WrongConstant")
		public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
			// Both actions return false. The action mode stays open while their dialogs are shown,
			// and a delete closes it only after DeleteVideosTask finishes.
			switch (item.getItemId()) {
			case R.id.delete:

				View view = LayoutInflater.from(activity).inflate (R.layout.sax_dialogbox_delete, null);
				TextView text = (TextView)view.findViewById(R.id.message);
				TextView header_text=(TextView)view.findViewById(R.id.title_text);
				header_text.setText(activity.getResources().getString(R.string.delete_video));
				text.setText(activity.getResources().getString(R.string.this_will_delete_video));

				Button btn_delete = (Button) view.findViewById(R.id.btn_ok);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(view);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				// The platform title divider is looked up by resource name. It is made transparent
				// only when this dialog actually contains such a view.
				int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
				View divider = dialog.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(0);
				}

				dialog.show();
				// Saved so that DeleteVideosTask.onPostExecute and onPause can finish this action
				// mode later.
				actionMode=mode;	
				btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Nothing is deleted until the user confirms. Cancel just dismisses the
						// dialog and keeps the selection.
						new DeleteVideosTask().execute();
						dialog.dismiss();		
					}
				});

				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				// Ends the delete case here, so control does not fall through into the info case.
				return false;

			case R.id.info:

				View dialogView = null;
				Dialog builder = null;
				FloatingActionButton btn_ok = null;

				// Exactly one selected item gets the detailed single-video dialog, and any other
				// count gets the summary dialog with the count and the summed size.
				int total = videoSelected.size();

				if (total == 1) {

					dialogView = LayoutInflater.from(activity).inflate ( R.layout.sax_dialogbox_details_video, null);
					TextView tv_title = (TextView)dialogView.findViewById(R.id.video_title);
					TextView tv_name = (TextView)dialogView.findViewById(R.id.video_name);
					TextView tv_path = (TextView)dialogView.findViewById(R.id.video_path);
					TextView tv_date = (TextView)dialogView.findViewById(R.id.video_date_added);
					TextView tv_mime = (TextView)dialogView.findViewById(R.id.video_mime);
					TextView tv_resolution = (TextView)dialogView.findViewById(R.id.video_resolution);
					TextView tv_duration = (TextView)dialogView.findViewById(R.id.video_duration);
					TextView tv_size = (TextView)dialogView.findViewById(R.id.video_size);
					btn_ok = (FloatingActionButton)dialogView.findViewById(R.id.btn_ok);

					// Each getter result goes straight into a TextView. If the single entry is
					// null, a toast shows the list size instead.
					if (videoSelected.get(0) != null) {
						tv_title.setText(((VideoItem) videoSelected.get(0)).getTitle());
						tv_name.setText(((VideoItem) videoSelected.get(0)).getName());
						tv_path.setText(((VideoItem) videoSelected.get(0)).getPath());
						tv_date.setText(((VideoItem) videoSelected.get(0)).getDateAdded());
						tv_mime.setText(((VideoItem) videoSelected.get(0)).getMimeType());
						tv_resolution.setText(((VideoItem) videoSelected.get(0)).getResolution());
						tv_duration.setText(((VideoItem)videoSelected.get(0)).getDuration());
						tv_size.setText(((VideoItem) videoSelected.get(0)).getSize());
					} else {
						Toast.makeText(activity, "Size "+videoSelected.size(), Toast.LENGTH_SHORT).show();						
					}
				} else {
					dialogView = LayoutInflater.from(activity).inflate (R.layout.sax_dialogbox_details_multiple_video, null);
					TextView tv_size = (TextView)dialogView.findViewById(R.id.video_size);
					TextView tv_total = (TextView)dialogView.findViewById(R.id.total_selected);
					btn_ok = (FloatingActionButton)dialogView.findViewById(R.id.btn_ok);

					tv_total.setText(""+videoSelected.size());

					// Adds up raw byte sizes in a long so large totals do not overflow. For
					// example, items of 1000 and 2500 bytes give 3500, which FileSizeFormatter
					// then formats.
					long sum = 0;
					for (VideoItem i : videoSelected) {
						sum += i.getSizeInBytes();
					}

					// The second argument, false, is passed on to FileSizeFormatter.format
					// unchanged.
					tv_size.setText(FileSizeFormatter.format(sum, false));
				}

				builder = new Dialog(activity); 
				builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
				builder.setContentView(dialogView);
				builder.getWindow().setBackgroundDrawable(new ColorDrawable(0));

				final int dividerId1 = builder.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
				View divider1 = builder.findViewById(dividerId1);
				if (divider1 != null) {
					divider1.setBackgroundColor(0);
				}
				builder.show();
				// Copied into a final local variable so the anonymous click listener below can
				// dismiss this dialog.
				final Dialog builderToDismiss=builder;

				btn_ok.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						builderToDismiss.dismiss();
					}

				});
			}
			// Reached by the info case and by any other menu id. Returning false reports the item
			// as not handled.
			return false;
		}

		@Override
		public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
			// The counter must go back to zero with each new action mode, or the title would count
			// on from the previous selection.
			selectedCount = 0;
			// Start each selection from an empty list, matching the reset counter
			videoSelected.clear();
			activity.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(final ActionMode mode) {
			// Clears only the adapter's checked state. videoSelected is emptied when the next
			// action mode is created.
			videoAdapter.clearSelection();
		}

		@Override
		public void onItemCheckedStateChanged(final ActionMode mode,
				final int position, final long id, final boolean checked) {


			// videoSelected and selectedCount move together. For example, checking three rows and
			// then unchecking one leaves two items and the title "2 selected".
			if (checked) {
				videoSelected.add((VideoItem) videoAdapter.getItem(position));
				selectedCount++;
			} else {
				// The object is removed through List.remove(Object), which matches by equals.
				videoSelected.remove(videoAdapter.getItem(position));
				selectedCount--;
			}
			videoAdapter.setItemChecked(position, checked);
			// The adapter's own checked flag is updated as well, so that the row's selected look
			// follows the list's check state.
			mode.setTitle(selectedCount + " selected");
		}

		@Override
		public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
			// Returning false tells the framework the menu inflated in onCreateActionMode was not
			// changed.
			return false;
		}
	}

	/**
	 * Sends the on-screen back button to the same handler as the system back key.
	 */
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			onBackPressed();
		}
	}
}
