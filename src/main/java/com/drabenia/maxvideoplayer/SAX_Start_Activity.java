/*
 * Builds a "tap to start" screen that shows promoted apps and ads from several ad networks, then
 * hands off to SAX_Start_ActivityTWO on tap or to SAX_AdViewExit on back. Background AsyncTasks
 * post this app's package name to the ad server, parse the JSON lists into AdData entries, and on
 * the UI thread build a three-column grid from the start list. Each grid tap opens the store page
 * and reports the click. Once the application's AdLoadListener fires onAdsLoaded, the mode strings
 * in the first config entry decide which network loads the native ad, the tap and back
 * interstitials, and the banner. A shown interstitial does the navigation from its close callback;
 * with nothing loaded, the click or back handler navigates directly. onCreate must set mContext
 * and activity before initStartScreen runs, and a CloseActionReceiver finishes the activity on an
 * ACTION_CLOSE broadcast until onDestroy unregisters it.
 */
package com.drabenia.maxvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the UI thread and AsyncTask worker threads: the fetch methods fill the
 * lists and success in the background, and onPostExecute reads them on the UI thread after each
 * task ends.
 */
public class SAX_Start_Activity extends Activity {

    /**
     * Base path for every ad-service request; each method appends a script name, e.g. HOST_URL +
     * "get12adsnew.php" for the start grid.
     */
    public static final String HOST_URL = AdConfig.SERVER_URL + "prank_adservice/";
    /**
     * Both request-code constants equal 1: requestStoragePermissions sends PERMISSION_REQUEST_CODE
     * and onRequestPermissionsResult matches REQUEST_CODE_ASK_PERMISSIONS, so the two values must
     * stay equal.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Set only by fetchStartAds on the worker thread and read by setupAdRecyclerView; stays 0
     * unless the start-ads response had success 1.
     */
    int success = 0;
    /**
     * Start-grid entries in server order; the adapter and the item-click handler index into this
     * same list, so positions line up.
     */
    ArrayList<AdData> arrAdDataStart = new ArrayList<AdData>();
    RecyclerView ad_recycle_view;
    /**
     * Holds the raw body of the last download or launch count post; it is only logged.
     */
    String result = "";
    /**
     * Null until onCreate assigns it, so the fetch methods, the count posts, the adapter and
     * checkFirstInstall may only run after that assignment.
     */
    private Context mContext;
    ProgressBar progressBar;
    ColorDrawable background;
    /**
     * Tap-to-start interstitial from loadFbStartInterstitial; it stays null unless tatostartmode
     * is "fb", which the click handler checks for.
     */
    private InterstitialAd interstitialAd;
    RelativeLayout btnTapToStart;
    private Activity activity;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    /**
     * Exit and interstitial lists are filled from the same endpoint by different tasks and
     * published through the matching AdData statics.
     */
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    ArrayList<AdData> arrAdDataInterstitial = new ArrayList<AdData>();
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    private LinearLayout adView;
    /**
     * Back-press interstitial, created only when taptostartbackmode is "fb"; onBackPressed checks
     * it for null and for load state.
     */
    private InterstitialAd fbinterstitialAd1;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Tap-to-start interstitial for the "admob" mode, loaded by loadAdMobStartInterstitial and
     * shown from the tap handler.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Appnext interstitials: interstitial_Ad for the tap, interstitial_Ad2 for back; each is null
     * until its loader runs.
     */
    public Interstitial interstitial_Ad;
    Interstitial interstitial_Ad2;
    TextView rating, description;
    Button button;
    MediaView mediaView;
    TextView textView;
    NativeAdView nativeAdView;
    BannerView bannerView1;
    LinearLayout gamesope;
    ImageView imageView;
    /**
     * Back-press interstitial for the "admob" mode; requestAdMobBackAd loads into it, so it must
     * be created first.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd2;
    /**
     * Registered in initStartScreen and unregistered in onDestroy.
     */
    private CloseActionReceiver firstReceiver;
    SAX_TemplateView template;
    /**
     * Key of the first-run flag, stored in a preferences file named after the app's package.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    private SharedPreferences pref;

    /**
     * Runs on InterstitialAdsTask's worker thread. It posts packagename to getalladsnew.php and
     * appends each element of "data" to arrAdDataInterstitial. Protocol, IO and JSON errors are
     * all swallowed. An element missing app_name, package_name or app_icon makes getString throw,
     * which ends the loop and keeps the entries already added.
     */
    private void fetchInterstitialAds() {
        HttpClient httpClient;
        HttpPost httpPost;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(HOST_URL + "getalladsnew.php");

        try {
            // 11 is only the initial capacity; one pair is added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String responsestr = null;
            // Reads the whole response body into a string, blocking the worker thread until it is
            // complete.
            responsestr = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + responsestr);

            // A non-JSON body throws JSONException here and is swallowed, so the list stays empty.
            JSONObject jsonObject = new JSONObject(responsestr);
            // Its own answer: the success field is the start ads' alone, which the grid follows.
            int success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cobj = jsonArray.getJSONObject(i);
                    String appName = cobj.getString("app_name");
                    String packageName = cobj.getString("package_name");
                    String appIcon = cobj.getString("app_icon");

                    AdData ad = new AdData();
                    ad.setAppName(appName);
                    ad.setPackageName(packageName);
                    ad.setAppIcon(appIcon);
                    arrAdDataInterstitial.add(ad);
                    // Runs on every iteration with the same list object, so the static ends up
                    // referring to this instance's list and sees later appends.
                    AdData.setArrAdDataInterstitial(arrAdDataInterstitial);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        }

    }

    /**
     * Same request and parse as the other fetches, against get12adsnew.php, but it writes the
     * success field that gates the grid. Example: {"success":1,"data":[a,b]} adds two entries and
     * sets success to 1; {"success":0} sets 0 and leaves the list empty, so no grid is built.
     */
    private void fetchStartAds() {
        HttpClient httpClient;
        HttpPost httpPost;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(HOST_URL + "get12adsnew.php");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String responsestr = null;
            responsestr = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + responsestr);

            JSONObject jsonObject = new JSONObject(responsestr);
            // If the request or parse fails before this line, success keeps its earlier value, 0
            // on a fresh activity.
            success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cobj = jsonArray.getJSONObject(i);
                    String appName = cobj.getString("app_name");
                    String packageName = cobj.getString("package_name");
                    String appIcon = cobj.getString("app_icon");
                    AdData ad = new AdData();
                    ad.setAppName(appName);
                    ad.setPackageName(packageName);
                    ad.setAppIcon(appIcon);
                    arrAdDataStart.add(ad);
                    // Publishes the instance list by reference, as the interstitial and exit
                    // fetches do.
                    AdData.setArrAdDataStart(arrAdDataStart);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        }

    }

    private void openAppStore(String appName, String packageName) {
        new DownloadCountTask().execute(packageName);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {

            // If no installed app handles the market scheme, the web listing for the same package
            // opens instead; a failure here is not caught.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Binds a loaded native ad to a freshly inflated sax_unitad_fb layout appended to
     * native_ad_container. unregisterView comes first so earlier view bindings for this ad are
     * cleared before new ones are made. The findViewById lookups go through the activity, so they
     * find the asset views only because the inflated layout is already attached.
     */
    private void showFbNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.sax_unitad_fb, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Added at index 0 of the same container, so the AdChoices view sits before the ad layout.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the call-to-action button are clickable
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadFbNativeAd() {
        // The placement ID comes from the first config entry, so SAX_SplashScreen.xnsvideo_data
        // must hold at least one element or get(0) throws.
        nativeAd = new NativeAd(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_startonenativead);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current nativeAd, such as an older
                // instance if the field was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container

                showFbNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            // A failed load leaves native_ad_container as inflated from the layout, with nothing
            // added.
            @SuppressLint("WrongConstant")
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Loads a new request into mInterstitialAd; the caller must have created it, and onAdClosed
     * calls this again to preload the next tap.
     */
    private void requestAdMobStartAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Back-press counterpart of requestAdMobStartAd, used after loadAdMobBackInterstitial creates
     * mInterstitialAd2 and again after each close.
     */
    private void requestAdMobBackAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        AdRequest adRequest = builder.build();
        mInterstitialAd2.loadAd(adRequest);
    }

    /**
     * Uses the activity field, so it must run after onCreate assigns it; the answer arrives in
     * onRequestPermissionsResult with code 1.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);


    }

    /**
     * Wires the start button, registers the close receiver, reports a first launch and starts the
     * three ad-list fetches. It depends on mContext already being set.
     */
    private void initStartScreen() {
        btnTapToStart = (RelativeLayout) findViewById(R.id.lin_start);
        btnTapToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, the tap only shows a toast and never navigates.
                if (isNetworkAvailable()) {
                    // Exactly one branch runs for the four known mode strings; any other
                    // tatostartmode value makes the tap do nothing.
                    if (SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("admob")) {
                        if (AdConfig.ADMOB_FETCH_IDS) {
                            // If onAdsLoaded has not yet fired, mInterstitialAd is still null and
                            // the tap goes straight on.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                // When an ad is shown, navigation is left to its onAdClosed
                                // callback.
                                mInterstitialAd.show();
                            } else {
                                Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                                // CLEAR_TOP means an existing SAX_Start_ActivityTWO in the task is
                                // brought forward with the activities above it cleared, instead of
                                // a second copy being stacked.
                                startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startAct);

                            }

                        } else {
                            Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                            startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startAct);
                        }


                    } else if (SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("fb")) {

                        // Same fallback pattern for the fb interstitial: show it if loaded, else
                        // navigate; onInterstitialDismissed does the navigation after a show.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                            startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startAct);

                        }
                    } else if(SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("appnext")){
                        // Appnext tap interstitial; after a show, its OnAdClosed callback starts
                        // SAX_Start_ActivityTWO.
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                            startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startAct);

                        }
                    }

                    else if (SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("off")) {
                        Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                        startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startAct);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
        // This registration pairs with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new CloseActionReceiver();
        registerReceiver(firstReceiver, intentFilter);

        // checkFirstInstall returns false only on the first run (and records it), so the launch
        // count is posted once per install.
        if (!checkFirstInstall()) {
            new LaunchCountTask().execute();
        }

        // With AsyncTask.execute the three tasks run one after another on a shared background
        // thread, in this order, and each calls setupAdRecyclerView when it finishes.
        new StartAdsTask().execute();
        new ExitAdsTask().execute();
        new InterstitialAdsTask().execute();
    }

    /**
     * Runs on the UI thread from each task's onPostExecute. It builds the grid only when the start
     * fetch returned success 1 and at least one entry; otherwise it calls onNoAdsAvailable.
     * Because three tasks call it, it can run three times, and each run sets a new adapter over
     * the same list.
     */
    private void setupAdRecyclerView() {
        if (success == 1 && arrAdDataStart.size() > 0) {
            ad_recycle_view = (RecyclerView) findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            ad_recycle_view.setLayoutFrozen(true);
            // GridLayoutManager extends LinearLayoutManager, hence the declared type; with 3
            // columns, 12 entries fill 4 rows.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);

            layoutManager.setOrientation(GridLayoutManager.VERTICAL);

            ad_recycle_view.setLayoutManager(layoutManager);
            AdListAdapter adListAdapter = new AdListAdapter(mContext, arrAdDataStart);
            ad_recycle_view.setAdapter(adListAdapter);
            ItemClickSupport.addTo(ad_recycle_view)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView recyclerView, int position, View v) {

                            // position indexes arrAdDataStart, the same list the adapter displays.
                            openAppStore(arrAdDataStart.get(position).getAppName(), arrAdDataStart.get(position).getPackageName());

                        }
                    });
        } else {
            onNoAdsAvailable();
        }

    }

    /**
     * Runs on DownloadCountTask's thread. It posts the host package, the clicked package and
     * adtype "1" to updatedownloadcount.php; the response is only logged, and network errors are
     * swallowed.
     */
    private void sendDownloadCount(String packageName) {
        HttpClient httpClient;
        HttpPost httpPost;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(HOST_URL + "updatedownloadcount.php");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", packageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            result = null;
            result = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + result);
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
    }

    /**
     * Posts only packagename to the same updatedownloadcount.php script; it is run once per
     * install from LaunchCountTask.
     */
    private void sendLaunchCount() {
        HttpClient httpClient;
        HttpPost httpPost;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(HOST_URL + "updatedownloadcount.php");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            result = null;
            result = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + result);
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
    }

    /**
     * Called when the start list is unusable; it does nothing, so the grid view keeps its layout
     * defaults.
     */
    private void onNoAdsAvailable() {

    }

    // Returns whether the app was started before and marks it as started
    private boolean checkFirstInstall() {
        String packageNameOftheApp = mContext.getPackageName();
        // Mode 0 is Context.MODE_PRIVATE. Trace: on the first run the flag reads false, true is
        // written, and false is returned; later runs return true.
        SharedPreferences sharedPref = mContext.getSharedPreferences(packageNameOftheApp, 0);

        boolean installed = sharedPref.getBoolean(INSTALL_PREF, false);
        if (!installed) {
            // commit writes synchronously, so the flag is stored before initStartScreen starts the
            // launch-count task.
            sharedPref.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return installed;
    }

    /**
     * Returns true only when both external-storage permissions are granted; either one missing
     * gives false.
     */
    private boolean hasStoragePermission() {
        int write = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean hasWritePermission = false;
        boolean hasReadPermission = false;
        if (write == PackageManager.PERMISSION_GRANTED) {
            hasWritePermission = true;
        }
        if (read == PackageManager.PERMISSION_GRANTED) {
            hasReadPermission = true;
        }

        if (hasWritePermission && hasReadPermission) {
            return true;
        }
        return false;
    }

    /**
     * Same endpoint and parse as fetchInterstitialAds, filling arrAdDataExit instead, on
     * ExitAdsTask's thread; errors are swallowed the same way.
     */
    private void fetchExitAds() {
        HttpClient httpClient;
        HttpPost httpPost;
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(HOST_URL + "getalladsnew.php");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String responsestr = null;
            responsestr = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + responsestr);

            JSONObject jsonObject = new JSONObject(responsestr);
            // Its own answer: the success field is the start ads' alone, which the grid follows.
            int success = jsonObject.getInt("success");

            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cobj = jsonArray.getJSONObject(i);
                    String appName = cobj.getString("app_name");
                    String packageName = cobj.getString("package_name");
                    String appIcon = cobj.getString("app_icon");

                    AdData ad = new AdData();
                    ad.setAppName(appName);
                    ad.setPackageName(packageName);
                    ad.setAppIcon(appIcon);
                    arrAdDataExit.add(ad);
                    // Publishes the exit list by reference through AdData's static setter.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        }

    }

    /**
     * Binds each AdData to a sax_adview_listitem row: the icon through Picasso and the name as
     * text. It keeps the list it is given, not a copy.
     */
    public class AdListAdapter extends RecyclerView.Adapter<AdViewHolder> {

        int layoutResourceId;

        public AdListAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        /**
         * Field initializers run before the constructor body, so this empty list is replaced by
         * the constructor's data.
         */
        ArrayList<AdData> data = new ArrayList<AdData>();
        Context context;

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            AdData item = data.get(position);
            // Picasso fetches the icon URL asynchronously into the row's image view, using the
            // outer activity's mContext.
            Picasso.with(mContext)
                    .load(item.getAppIcon())
                    .into(holder.appicon);
            holder.appname.setText(item.getAppName());
            // setTextSize with one argument is in scaled pixels (sp).
            holder.appname.setTextSize(12);
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sax_adview_listitem, parent, false);
            return new AdViewHolder(v);
        }
    }

    /**
     * One promoted app's name, package and icon URL. The three static lists expose the latest
     * fetched lists to other screens, and each setter replaces the reference, not the contents.
     */
    public static class AdData {
        public static ArrayList<AdData> arrAdDataStart = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();


        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        /**
         * Empty-string defaults mean the getters return "" for an entry that was never set.
         */
        String app_name = "";
        String package_name = "";
        String app_icon = "";

        public String getAppIcon() {
            return app_icon;
        }

        public String getAppName() {
            return app_name;
        }

        public String getPackageName() {
            return package_name;
        }

        public void setAppIcon(String app_icon) {
            this.app_icon = app_icon;
        }

        public void setAppName(String app_name) {
            this.app_name = app_name;
        }

        public void setPackageName(String package_name) {
            this.package_name = package_name;
        }
    }

    /**
     * Sends one click report off the UI thread; params[0] is the clicked package name from
     * openAppStore.
     */
    private class DownloadCountTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            sendDownloadCount(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Posts the first-launch count off the UI thread; nothing happens after it completes.
     */
    private class LaunchCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            sendLaunchCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Fetches the start list in the background; onPostExecute then runs on the UI thread, where
     * setupAdRecyclerView can touch views.
     */
    private class StartAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchStartAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupAdRecyclerView();

        }
    }

    /**
     * Fetches the exit list; its onPostExecute also calls setupAdRecyclerView, which still checks
     * only the start list and success.
     */
    private class ExitAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchExitAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupAdRecyclerView();
        }
    }

    /**
     * Fetches the interstitial list; like the other fetch tasks it ends with a setupAdRecyclerView
     * call.
     */
    private class InterstitialAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchInterstitialAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupAdRecyclerView();
        }
    }

    /**
     * True only when an active network exists and reports both available and connected; any
     * exception is logged and gives false.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                available = true;
            }
            return available;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Adds a 320x50 banner, with its placement ID from fb_startonebannerad, to adViewContainer;
     * any exception, including a missing config entry, is swallowed.
     */
    public void loadFbBanner() {
        try {
            AdView adView;
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

            // Create an ad view
            adView = new AdView(SAX_Start_Activity.this, SAX_SplashScreen.xnsvideo_data.get(0).fb_startonebannerad, AdSize.BANNER_320_50);


            // Add the ad view to your activity layout
            adContainer.addView(adView);


            // Request an ad
            adView.loadAd();
        } catch (Exception e) {

        }
    }

    public void loadFbStartInterstitial() {

        // Built outside the try, so a missing config entry throws to the caller.
        interstitialAd = new InterstitialAd(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_tatostartinter);


        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                        Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                        startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startAct);

                    } else {
                        Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                        startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startAct);
                    }

                    // Reloads after dismissal so a later tap, after returning here, can show an ad
                    // again.
                    interstitialAd.loadAd();

                }

                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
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

            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }

    public void loadFbBackInterstitial() {

        // The back placement ID is read from SAX_MyApplication's config list, while the start ID
        // comes from SAX_SplashScreen's.
        fbinterstitialAd1 = new InterstitialAd(this, SAX_MyApplication.xnsvideo_data.get(0).fb_taptostartbackinter);


        try {
            fbinterstitialAd1.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                        // Either value of check_localad opens SAX_AdViewExit.
                        Intent intent = new Intent(SAX_Start_Activity.this, SAX_AdViewExit.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SAX_Start_Activity.this, SAX_AdViewExit.class);
                        startActivity(intent);
                    }

                    // Preloads the next back interstitial.
                    fbinterstitialAd1.loadAd();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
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

            fbinterstitialAd1.loadAd();
        } catch (Exception e) {

        }
    }

    public void loadAdMobNative() {
        // Builds an AdMob native loader for AdConfig.ADMOB_NATIVE_AD; only the success callback is
        // handled.
        AdLoader.Builder adLoader = new AdLoader.Builder(SAX_Start_Activity.this, AdConfig.ADMOB_NATIVE_AD);
        adLoader.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {


                // The template is shown only once an ad arrives, and the background field is used
                // as its styled background.
                template.setVisibility(View.VISIBLE);
                TemplateStyles.Builder builder = new TemplateStyles.Builder();
                builder.withBackground(background);
                TemplateStyles newstyle = builder.build();
                template.setStyles(newstyle);
                template.setNativeAd(unifiedNativeAd);

            }
        });

        AdLoader adLoader1 = adLoader.build();
        adLoader1.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled; on API 23 and up it queries Settings.canDrawOverlays.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Like the tap handler, it picks the network from taptostartbackmode. super.onBackPressed
        // is never called, so back does not finish this activity; it shows an ad or opens
        // SAX_AdViewExit, and an unknown mode does nothing.
        if (SAX_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("admob")) {
            if (AdConfig.ADMOB_FETCH_IDS) {
                // A loaded ad opens SAX_AdViewExit from its onAdClosed; a missing or unloaded one
                // opens it at once.
                if (mInterstitialAd2 != null && mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.show();
                } else {
                    startActivity(new Intent(this, SAX_AdViewExit.class));
                }
            } else {
                startActivity(new Intent(this, SAX_AdViewExit.class));
            }
        } else if (SAX_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("fb")) {
            // The fb back ad opens SAX_AdViewExit in onInterstitialDismissed when shown.
            if (fbinterstitialAd1 != null && fbinterstitialAd1.isAdLoaded()) {
                fbinterstitialAd1.show();
            } else {
                startActivity(new Intent(this, SAX_AdViewExit.class));
            }
        }

            else if(SAX_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("appnext")){
            // The Appnext back ad opens SAX_AdViewExit in its OnAdClosed callback when shown.
            if (interstitial_Ad2 != null && interstitial_Ad2.isAdLoaded()) {
                interstitial_Ad2.showAd();
            } else {
                startActivity(new Intent(this, SAX_AdViewExit.class));
            }
        }

            else if (SAX_SplashScreen.xnsvideo_data.get(0).taptostartbackmode.equals("off")) {
            // The "off" mode opens the exit screen directly, with no ad.
            startActivity(new Intent(this, SAX_AdViewExit.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires requestWindowFeature before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sax_taptostartactivity);

        gamesope = (LinearLayout) findViewById(R.id.gamesope);


        // Initialises StartApp before enableAutoInterstitial can be used in onAdsLoaded.
        StartAppSDK.init(this, AdConfig.STARTAPPAD, false);

        template = (SAX_TemplateView)
                findViewById(R.id.my_mid_template);
        nativeAdView = (NativeAdView) findViewById(R.id.na_view);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        imageView = (ImageView) findViewById(R.id.na_icon);

        textView = (TextView) findViewById(R.id.na_title);

        mediaView = (MediaView) findViewById(R.id.na_media);

        button = (Button) findViewById(R.id.install);

        rating = (TextView) findViewById(R.id.rating);

        description = (TextView) findViewById(R.id.description);


        // Appnext is initialised before any Appnext native, interstitial or banner load.
        Appnext.init(this);

        ((SAX_MyApplication) getApplication()).setAdListener(new SAX_MyApplication.AdLoadListener() {
            @Override
            public void onAdsLoaded() {

                if(isNetworkAvailable()) {
                    // start screen native ad
                    if (SAX_SplashScreen.xnsvideo_data.get(0).startonenativemode.equals("fb")) {
                        loadFbNativeAd();
                    } else if (SAX_SplashScreen.xnsvideo_data.get(0).startonenativemode.equals("admob")) {
                        loadAdMobNative();
                    }
                     else if(SAX_SplashScreen.xnsvideo_data.get(0).startonenativemode.equals("appnext")){
                        loadAppnextNative();
                     }
                    else if (SAX_SplashScreen.xnsvideo_data.get(0).startonenativemode.equals("off")) {
                        View l_layout = findViewById(R.id.startonenativelayout);
                        l_layout.setVisibility(View.GONE);
                    }


                    // tap to start interstitial
                    if (SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("fb")) {
                        loadFbStartInterstitial();
                    } else if (SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("admob")) {
                        loadAdMobStartInterstitial();
                    }
                     else if(SAX_SplashScreen.xnsvideo_data.get(0).tatostartmode.equals("appnext")){
                        loadAppnextStartInterstitial();
                    }


                    // back interstitial
                    if (SAX_SplashScreen.xnsvideo_data.get(0).taptostartbackmode.equals("fb")) {
                        loadFbBackInterstitial();
                    } else if (SAX_SplashScreen.xnsvideo_data.get(0).taptostartbackmode.equals("admob")) {
                        loadAdMobBackInterstitial();
                    }
                     else if(SAX_SplashScreen.xnsvideo_data.get(0).taptostartbackmode.equals("appnext")){
                        loadAppnextBackInterstitial();
                    }


                    // banner
                    if (SAX_SplashScreen.xnsvideo_data.get(0).startonebannermode.equals("fb")) {
                        loadFbBanner();
                    } else if (SAX_SplashScreen.xnsvideo_data.get(0).startonebannermode.equals("admob")) {
                        loadAdMobBanner();
                    }
                     else if(SAX_SplashScreen.xnsvideo_data.get(0).startonebannermode.equals("appnext")){
                        loadAppnextBanner();
                    }

                    else if (SAX_SplashScreen.xnsvideo_data.get(0).startonebannermode.equals("off")) {
                        View rlayout = findViewById(R.id.ad_layout1);
                        rlayout.setVisibility(View.GONE);
                    }

                    // The "start" mode turns on StartApp's automatic interstitials.
                    if (SAX_SplashScreen.xnsvideo_data.get(0).startappmode.equals("start")) {
                        StartAppAd.enableAutoInterstitial();
                    }


                    // Shows or hides the gamezop button; any other value leaves the layout's
                    // default visibility.
                    if (SAX_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("on")) {
                        gamesope.setVisibility(View.VISIBLE);
                    } else if (SAX_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("off")) {
                        gamesope.setVisibility(View.GONE);
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();

                }


            }


        });


        // The loading dialog closes after 1500 ms whatever the ad state, dismissed from the
        // sleeping thread.
        final ProgressDialog dialog = ProgressDialog.show(this, "Loading", "Please wait....", true);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1500);
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // These must be set before initStartScreen, since its tasks and checkFirstInstall use
        // mContext and requestStoragePermissions uses activity.
        mContext = this;
        activity = this;
        // Storage permissions are requested on API 22 and up (above LOLLIPOP) when either one is
        // missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermission()) {
                requestStoragePermissions();
            }
        }
        initStartScreen();

        gamesope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens gamezop_url in a custom tab coloured with colorPrimary; the intent is
                // pinned to the browser package set on the next lines.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(SAX_Start_Activity.this, R.color.colorPrimary));
                builder.setInstantAppsEnabled(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(SAX_Start_Activity.this, Uri.parse(SAX_MyApplication.xnsvideo_data.get(0).gamezop_url));

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initStartScreen, so broadcasts no longer reach this
        // destroyed activity.
        unregisterReceiver(firstReceiver);
    }


    /**
     * Registered at runtime, so it acts only while this activity is alive; an ACTION_CLOSE
     * broadcast finishes it.
     */
    class CloseActionReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // The action is compared as well, though the filter only admits ACTION_CLOSE.
            if (intent.getAction().equals(ACTION_CLOSE))
                SAX_Start_Activity.this.finish();
        }
    }


    /**
     * grantResults follows the order requested: index 0 is write, index 1 is read; the branches
     * take no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == 0) {

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The instance is always created, so the tap handler's null check passes. It gets an ad unit,
     * a listener and a load only when both isActive_adMob and ADMOB_FETCH_IDS are true; otherwise
     * isLoaded stays false and the tap navigates directly.
     */
    public void loadAdMobStartInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                                Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                                startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startAct);

                            } else {
                                Intent startAct = new Intent(getApplicationContext(), SAX_Start_ActivityTWO.class);
                                startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startAct);
                            }

                            // Preloads the next start interstitial after each close.
                            requestAdMobStartAd();
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                    });
                    requestAdMobStartAd();
                }
            } catch (Exception e) {

            }

        }

    }

    public void loadAdMobBackInterstitial() {
        // Same gating as the start loader: created always, loaded only when both AdConfig flags
        // are true.
        mInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd2.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                                Intent intent = new Intent(SAX_Start_Activity.this, SAX_AdViewExit.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SAX_Start_Activity.this, SAX_AdViewExit.class);
                                startActivity(intent);
                            }

                            // Preloads the next back interstitial after each close.
                            requestAdMobBackAd();
                        }

                        @Override
                        public void onAdLoaded() {

                        }


                    });
                    requestAdMobBackAd();
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Loads a standard AdMob banner only when ADMOB_FETCH_IDS is true and adds it to l_adview;
     * exceptions are swallowed.
     */
    public void loadAdMobBanner() {
        try {
            if (AdConfig.ADMOB_FETCH_IDS) {
                // The banner view is built with the application context rather than the activity.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder()
                        .build();

                    adView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adView.loadAd(adRequest);

                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.l_adview);
                linearLayout.addView(adView);
            }
        } catch (Exception e) {

        }
    }



    // Appnext tap to start interstitial
    public void loadAppnextStartInterstitial() {
        // The Appnext interstitial takes its placement ID from fb_tatostartinter in the first
        // config entry.
        interstitial_Ad = new Interstitial(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_tatostartinter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // start the next activity once the ad is closed
                Intent startAct = new Intent(SAX_Start_Activity.this, SAX_Start_ActivityTWO.class);
                startAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startAct);

            }
        });

        // Load errors are ignored; interstitial_Ad then stays unloaded and the tap falls back to
        // direct navigation.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });

    }

    // Appnext back interstitial
    public void loadAppnextBackInterstitial() {
        // The back placement ID comes from SAX_MyApplication's fb_taptostartbackinter value.
        interstitial_Ad2 = new Interstitial(this, SAX_MyApplication.xnsvideo_data.get(0).fb_taptostartbackinter);
        interstitial_Ad2.loadAd();
        interstitial_Ad2.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // start the exit activity once the ad is closed
                Intent startAct = new Intent(SAX_Start_Activity.this, SAX_AdViewExit.class);
                startActivity(startAct);

            }
        });

        // Errors are ignored, leaving interstitial_Ad2 unloaded so onBackPressed opens the exit
        // screen directly.
        interstitial_Ad2.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });

    }



    public void loadAppnextNative() {
        // The Appnext native ad uses fb_startonenativead as its placement ID and binds into the
        // na_* views found in onCreate.
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this, SAX_SplashScreen.xnsvideo_data.get(0).fb_startonenativead);

        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);

            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(nativeAd, creativeType);
                nativeAdView.setVisibility(View.VISIBLE);
                // The progress bar is hidden on both load and error, so it never stays up after a
                // finished attempt.
                progressBar.setVisibility(View.GONE);

                nativeAd.downloadAndDisplayImage(getApplicationContext(), imageView, nativeAd.getIconURL());

                textView.setText(nativeAd.getAdTitle());

                nativeAd.setMediaView(mediaView);

                rating.setText(nativeAd.getStoreRating());

                description.setText(nativeAd.getAdDescription());

                // the whole native ad view is clickable
                nativeAd.registerClickableViews(nativeAdView);

                // The view is registered as clickable before setNativeAdView attaches the ad to
                // it.
                nativeAd.setNativeAdView(nativeAdView);

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Asks for any creative type, caches static assets only, and limits video to short,
        // low-quality clips.
        nativeAd.loadAd(new NativeAdRequest()
                .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL)
                .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(NativeAdRequest.VideoQuality.LOW)
        );
    }

    // Appnext banner
    public void loadAppnextBanner() {
        try {

            // Uses the banner1 view from the layout with placement fb_startonebannerad; exceptions
            // are swallowed.
            bannerView1 = (BannerView) findViewById(R.id.banner1);
            bannerView1.setPlacementId(SAX_SplashScreen.xnsvideo_data.get(0).fb_startonebannerad);
            bannerView1.loadAd(new BannerAdRequest());
            bannerView1.setVisibility(View.VISIBLE);

            bannerView1.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        }catch (Exception e){

        }

    }
}
