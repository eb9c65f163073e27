/*
 * Splash activity that, once storage and camera permissions are granted, posts the app's package
 * name to a settings endpoint, stores the returned ad configuration in a static list for other
 * screens, and then shows a splash interstitial before opening SAX_Start_Activity. The splashmode
 * of element 0 in xnsvideo_data picks Facebook, AdMob, Appnext or no ad, and each network's closed
 * or error callback leads to the start activity. A 7-second Timer started next to the request
 * opens the start activity by itself if no recognised mode arrives first; the response handler
 * cancels it and checks isTimerStarted, so a timer that has already fired suppresses the ad. When
 * the request fails, a default configuration with empty ids is stored and the start activity opens
 * at once.
 */
package com.drabenia.maxvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SAX_SplashScreen extends AppCompatActivity {
    /**
     * Static state shared with the rest of the app: fetchAdConfig clears and refills it, and every
     * ad path in this activity reads only element 0, so later screens see the same first row.
     */
    public static ArrayList<AdConfig2> xnsvideo_data = new ArrayList<>();
    /**
     * Matched in onRequestPermissionsResult to recognise the result of this activity's own
     * permission prompt.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Used only by fetchAdConfig for the single settings request.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient ();
    private Context mContext;
    private Activity activity;
    /**
     * Holds the server's success flag; only the value 1 makes the handler read the data array.
     */
    int success = 0;
    RelativeLayout admob_showing;
    /**
     * These mode fields are overwritten for each config row, so after the loop they hold the last
     * row's values; the splash logic reads xnsvideo_data.get(0) rather than these fields.
     */
    String startappmode;
    String startonenativemode;
    String starttwonativemode;
    String exitnativeadmode;
    String mainnativemode;
    String videonativemode;
    String startonebannermode;
    String starttwobannermode;
    String mainbannermode;
    String videobannermode;
    String splashmode;
    String tatostartmode;
    String taptostarttwomode;
    String taptostartbackmode;
    String videoallitemmode;
    String folderitemmode;
    String vdoitemmode;
    String playbackclickmode;
    String exityesmode;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Created only on the Facebook path, to cover the delay between the ad loading and being
     * shown.
     */
    private Dialog progressDialog;
    private Timer timer;
    /**
     * isTimerStarted is set true by the timer task just before it launches the start activity and
     * cleared in onResume; check_localad is overwritten by each config row.
     */
    boolean isTimerStarted,check_localad;
    /**
     * Overlay made visible while an Appnext ad is about to show; admob_showing plays the same part
     * for AdMob.
     */
    private LinearLayout showingAd;
    private Interstitial appnextinterstitial;

    //initializing AdMob Interstitial ad
    @SuppressLint("MissingPermission")
    private void loadAdMobInterstitial() {
        // Exceptions thrown while building, configuring or loading the AdMob ad are caught and
        // dropped here.
        try {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(SAX_SplashScreen.this);
            // The unit id comes from the first config row, and the ad is only requested while
            // AdConfig.isActive_adMob is true.
            if (AdConfig.isActive_adMob) {
                mInterstitialAd.setAdUnitId(xnsvideo_data.get (0).admob_interid);
                mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the ad and failing to load it both end in SAX_Start_Activity
                        // with no transition animation; finish() takes the splash off the back
                        // stack so Back does not return to it.
                        if(xnsvideo_data.get(0).check_localad) {
                            final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                        else
                        {
                            final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if(xnsvideo_data.get(0).check_localad) {
                            final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                        else
                        {
                            final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Shows the admob_showing overlay for 2000 ms, then HideAdTask hides it
                        // and displays the loaded ad; the Handler is bound to the thread running
                        // this callback.
                        admob_showing.setVisibility (View.VISIBLE);
                        Handler handler = new Handler ();
                        handler.postDelayed (new HideAdTask (),2000);
                    }

                    class HideAdTask implements Runnable {

                        @Override
                        public void run() {
                            admob_showing.setVisibility (View.GONE);
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }
        }catch (Exception e){}
    }


    /**
     * True only when write storage, read storage and camera are all granted; a single missing
     * grant sends onCreate to the permission prompt instead of the config request.
     */
    private boolean hasPermissions() {
        int res1 = 0, res2 = 0, res3 = 0;

        res1 = ContextCompat.checkSelfPermission (mContext, WRITE_EXTERNAL_STORAGE);
        res2 = ContextCompat.checkSelfPermission (mContext, READ_EXTERNAL_STORAGE);
        res3 = ContextCompat.checkSelfPermission (mContext, CAMERA);
        return res1 == PackageManager.PERMISSION_GRANTED &&
                res2 == PackageManager.PERMISSION_GRANTED && res3 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts packagename to AdConfig.SERVER_URL plus config/settings.php; the
     * JsonHttpResponseHandler routes a parsed JSON object to onSuccess and other outcomes to one
     * of the onFailure forms below.
     */
    private void fetchAdConfig() {
        RequestParams ad_params = new RequestParams ();
        ad_params.put("packagename", mContext.getPackageName ());
        client_snaptube.post(AdConfig.SERVER_URL + "config/settings.php", ad_params,  new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String startAppID;
                Log.e ("Response : ", response.toString ());
                try {
                    // Parses a fresh object from the response's text, leaving the object handed to
                    // the callback untouched.
                    JSONObject jsonObj = new JSONObject(String.valueOf (response));
                    success = jsonObj.getInt("success");
                    // Any success value other than 1 skips the whole block, so nothing navigates
                    // here and the 7-second timer opens the start activity.
                    if (success == 1) {
                        JSONArray array_snaptubeData = jsonObj.getJSONArray("data");
                        // Clearing first means a successful reply fully replaces any earlier
                        // entries, including a fallback entry left by onFailure.
                        xnsvideo_data.clear();

                        for (int i = 0; i < array_snaptubeData.length(); i++) {
                            JSONObject array_data = array_snaptubeData.getJSONObject(i);

                            Log.i ("ARRAY : ", array_data + "");

                            // Every key is read with getString or getBoolean, which throw
                            // JSONException when the key is absent, abandoning the rest of the
                            // parse at the catch below.
                            startappmode = array_data.getString ("startappmode");
                            startAppID = array_data.getString("startappid");
                            check_localad = array_data.getBoolean("check_localad");
                            String check_gamezop_btn = array_data.getString("check_gamezop_btn");
                            String gamezop_url = array_data.getString("gamezop_url");
                            String admob_interid = array_data.getString("admob_interid");
                            String admob_bannerid = array_data.getString("admob_bannerid");
                            String admob_nativeid = array_data.getString("admob_nativeid");
                            startonenativemode = array_data.getString("startonenativemode");
                            String fb_start_one_native_ad = array_data.getString("fb_startonenativead");
                            starttwonativemode = array_data.getString("starttwonativemode");
                            String fb_start_two_native_ad = array_data.getString("fb_starttwonativead");
                            exitnativeadmode = array_data.getString("exitnativeadmode");
                            String fb_exit_native_ad = array_data.getString("fb_exitnativead");
                            mainnativemode = array_data.getString("mainnativemode");
                            String fb_main_native_ad = array_data.getString("fb_mainnativead");
                            videonativemode = array_data.getString("videonativemode");
                            String fb_video_native_ad = array_data.getString("fb_videonativead");
                            startonebannermode = array_data.getString("startonebannermode");
                            String fb_start_one_banner_ad = array_data.getString("fb_startonebannerad");
                            starttwobannermode = array_data.getString("starttwobannermode");
                            String fb_start_two_banner_ad = array_data.getString("fb_starttwobannerad");
                            mainbannermode = array_data.getString("mainbannermode");
                            String fb_main_banner_ad = array_data.getString("fb_mainbannerad");
                            videobannermode = array_data.getString("videobannermode");
                            String fb_video_banner_ad = array_data.getString("fb_videobannerad");
                            splashmode = array_data.getString("splashmode");
                            String fb_splash_inter_ad = array_data.getString("fb_splash_inter");
                            tatostartmode = array_data.getString("tatostartmode");
                            String fb_tatostartmode_ad = array_data.getString("fb_tatostartinter");
                            taptostarttwomode = array_data.getString("taptostarttwomode");
                            String fb_taptostarttwomode_ad = array_data.getString("fb_taptostarttwointer");
                            taptostartbackmode = array_data.getString("taptostartbackmode");
                            String fb_taptostartbackmode_ad = array_data.getString("fb_taptostartbackinter");
                            videoallitemmode = array_data.getString("videoallitemmode");
                            String fb_videoallitemmode_ad = array_data.getString("fb_videoalliteminter");
                            folderitemmode = array_data.getString("folderitemmode");
                            String fb_folderitemmode_ad = array_data.getString("fb_folderiteminter");
                            vdoitemmode = array_data.getString("vdoitemmode");
                            String fb_vdoitemmode_ad = array_data.getString("fb_vdoiteminter");
                            playbackclickmode = array_data.getString("playbackclickmode");
                            String fb_playbackclickmode_ad = array_data.getString("fb_playbackclickinter");
                            exityesmode= array_data.getString("exityesmode");
                            String fb_exityesmode_ad = array_data.getString("fb_exityesinter");
                            String moreapps = array_data.getString("moreapps");
                            String privacypolicy = array_data.getString("privacypolicy");

                            // Copies the row's values into one AdConfig2, which other screens read
                            // back through xnsvideo_data.
                            AdConfig2 md = new AdConfig2();
                            md.setStartappmode(startappmode);

                            md.setCheck_localad(check_localad);
                            md.setCheck_gamezop_btn(check_gamezop_btn);
                            md.setGamezop_url(gamezop_url);

                            md.setStartonenativemode(startonenativemode);
                            md.setStarttwonativemode(starttwonativemode);
                            md.setMainnativemode(mainnativemode);
                            md.setVideonativemode(videonativemode);

                            md.setMainbannermode(mainbannermode);
                            md.setVideobannermode(videobannermode);

                            md.setVideoallitemmode(videoallitemmode);

                            md.setExitnativeadmode(exitnativeadmode);

                            md.setSplashmode(splashmode);
                            md.setTatostartmode(tatostartmode);

                            md.setStartonebannermode(startonebannermode);
                            md.setStarttwobannermode(starttwobannermode);

                            md.setTaptostarttwomode(taptostarttwomode);

                            md.setTaptostartbackmode(taptostartbackmode);

                            md.setExityesmode(exityesmode);

                            md.setFolderitemmode(folderitemmode);
                            md.setVdoitemmode(vdoitemmode);
                            md.setPlaybackclickmode(playbackclickmode);

                            md.setAdmob_interid(admob_interid);
                            md.setAdmob_bannerid(admob_bannerid);
                            md.setAdmob_nativeid(admob_nativeid);

                            md.setFb_folderiteminter(fb_folderitemmode_ad);
                            md.setFb_vdoiteminter(fb_vdoitemmode_ad);
                            md.setFb_playbackclickinter(fb_playbackclickmode_ad);

                            md.setFb_mainnativead(fb_main_native_ad);
                            md.setFb_videonativead(fb_video_native_ad);

                            md.setFb_mainbannerad(fb_main_banner_ad);
                            md.setFb_videobannerad(fb_video_banner_ad);

                            md.setFb_videoalliteminter(fb_videoallitemmode_ad);

                            md.setStartappid(startAppID);

                            md.setFb_startonebannerad(fb_start_one_banner_ad);
                            md.setFb_starttwobannerad(fb_start_two_banner_ad);

                            md.setFb_startonenativead(fb_start_one_native_ad);
                            md.setFb_starttwonativead(fb_start_two_native_ad);

                            md.setFb_exitnativead(fb_exit_native_ad);
                            md.setFb_splash_inter(fb_splash_inter_ad);
                            md.setFb_tatostartinter(fb_tatostartmode_ad);
                            md.setFb_taptostartbackinter(fb_taptostartbackmode_ad);
                            md.setFb_taptostarttwointer(fb_taptostarttwomode_ad);
                            md.setFb_exityesinter(fb_exityesmode_ad);
                            md.setMoreapps(moreapps);
                            md.setPrivacypolicy(privacypolicy);

                            // Only the first row publishes its ids, links and the ADMOB_FETCH_IDS
                            // flag into AdConfig's static fields; later rows only land in the
                            // list.
                            if (i == 0) {
                                AdConfig.ADMOB_INTER_AD = admob_interid;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                AdConfig.MOREAPPS = moreapps;
                                AdConfig.STARTAPPAD = startAppID;
                                AdConfig.PRIVACY_POLICY = privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }

                            xnsvideo_data.add(md);
                        }

                        // Example: splashmode "admob" in row 0 cancels the timer and, if it has
                        // not fired yet, calls loadAdMobInterstitial; a value outside the four
                        // handled strings leaves the timer running to navigate after 7 seconds.
                        if(xnsvideo_data.get(0).splashmode.equals("fb")) {

                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            // isTimerStarted true means the timer has already launched the start
                            // activity, so loading an ad now would lead to a second launch from
                            // the ad's callbacks.
                            if (!isTimerStarted) {
                                loadFacebookInterstitial();
                            }

                        }
                        else if(xnsvideo_data.get(0).splashmode.equals("admob")){

                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            if (!isTimerStarted) {
                                loadAdMobInterstitial();
                            }
                        }
                        else if(xnsvideo_data.get(0).splashmode.equals("appnext")){

                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            if (!isTimerStarted) {
                                loadAppnextInterstitial();
                            }
                        }
                        else if(xnsvideo_data.get(0).splashmode.equals("off")){

                            // Mode "off" skips ads and goes straight to the start activity, but
                            // only when the timer has not already done so.
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            if (!isTimerStarted) {
                                final Intent j = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                                j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(j);
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors happen inside the loop, before the timer is cancelled, so the
                    // 7-second timer still performs navigation.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // Builds a default entry with check_localad true and empty ids and modes, so code
                // reading element 0 of xnsvideo_data still finds an entry after a failed request.
                AdConfig2 md = new AdConfig2();
                md.setCheck_localad(true);
                md.setCheck_gamezop_btn("");
                md.setGamezop_url("");
                md.setAdmob_interid("");
                md.setAdmob_bannerid("");
                md.setAdmob_nativeid("");

                md.setStartappmode("");
                md.setStartonenativemode("");
                md.setStarttwonativemode("");
                md.setMainnativemode("");
                md.setVideonativemode("");

                md.setMainbannermode("");
                md.setVideobannermode("");

                md.setVideoallitemmode("");

                md.setExitnativeadmode("");

                md.setSplashmode("");
                md.setTatostartmode("");

                md.setStartonebannermode("");
                md.setTaptostarttwomode("");

                md.setTaptostartbackmode("");

                md.setExityesmode("");

                md.setFolderitemmode("");
                md.setVdoitemmode("");
                md.setPlaybackclickmode("");

                md.setFb_folderiteminter("");
                md.setFb_vdoiteminter("");
                md.setFb_playbackclickinter("");
                md.setFb_mainnativead("");
                md.setFb_videonativead("");
                md.setFb_mainbannerad("");
                md.setFb_videobannerad("");
                md.setFb_videoalliteminter("");
                md.setFb_startonenativead("");
                md.setFb_starttwonativead("");
                md.setFb_exitnativead("");
                md.setFb_splash_inter("");
                md.setFb_tatostartinter("");
                md.setFb_taptostartbackinter("");
                md.setFb_taptostarttwointer("");
                md.setFb_exityesinter("");
                md.setMoreapps("");
                md.setPrivacypolicy("");
                // Replaces any existing entries so the default becomes element 0.
                xnsvideo_data.clear();
                xnsvideo_data.add(md);

                // Cancels the pending timer before navigating here, so the timer task does not
                // launch the start activity a second time.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                final Intent j = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                j.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(j);
                finish();
                Log.e("Response : ",res);
            }

            // An unreachable server or a body that isn't JSON reaches this form, not the one above.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                // Delegates to the String form so both failure shapes share the same fallback;
                // String.valueOf turns a null body into the text "null" for the log.
                onFailure(statusCode, headers, String.valueOf(res), t);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Asks for the same three permissions hasPermissions checks, in the order
     * onRequestPermissionsResult indexes them.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions (this,
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA},
                PERMISSION_REQUEST_CODE);
    }

    public void loadFacebookInterstitial() {
        // The Facebook placement id is the fb_splash_inter value of the first config row, and the
        // ad is bound to the application context.
        interstitialAd = new InterstitialAd(getApplicationContext(), xnsvideo_data.get ( 0 ).fb_splash_inter);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if(xnsvideo_data.get(0).check_localad) {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    // Drops the ad reference once dismissed; by this point the activity is already
                    // finishing.
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if(xnsvideo_data.get(0).check_localad) {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    progressDialog = new Dialog(mContext);
                    // A transparent, non-cancelable dialog with the sax_fb_loading layout stays on
                    // screen during the 2000 ms wait before the ad is shown.
                    progressDialog.getWindow().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
                    progressDialog.setContentView (R.layout.sax_fb_loading);
                    progressDialog.setCancelable (false);
                    progressDialog.show ();

                    // A background thread sleeps 2000 ms, then shows the ad; an exception from the
                    // sleep or from show() is only printed, and the dialog is dismissed in either
                    // case.
                    new Thread (new Runnable () {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep (2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace ();
                            }
                            progressDialog.dismiss ();
                        }
                    }).start ();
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
        } catch (Exception e) {

            // Exceptions from attaching the listener are reduced to a debug log entry and the load
            // already started goes on.
            Log.d("Chack290", "Error Aave Che");
        }
    }

    public void loadAppnextInterstitial()
    {
        // The Appnext placement id is read from the same fb_splash_inter field the Facebook path
        // uses.
        appnextinterstitial = new Interstitial(this, xnsvideo_data.get ( 0 ).fb_splash_inter);
        try {
            // All callbacks are registered before loadAd at the end, so the loaded, closed and
            // error events all find their handlers.
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });
            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // As with the other networks, closing the ad and an ad error both open the
                    // start activity and finish the splash.
                    if(xnsvideo_data.get(0).check_localad) {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {
                @SuppressLint("WrongConstant")
                @Override
                public void adError(String error) {
                    if(xnsvideo_data.get(0).check_localad) {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        final Intent i = new Intent(SAX_SplashScreen.this, SAX_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String BannerID, AppnextAdCreativeType creativeType) {

                    // Shows the showingAd overlay for 3000 ms, then hides it and displays the
                    // Appnext ad from a Handler on the callback's thread.
                    showingAd.setVisibility(View.VISIBLE);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            showingAd.setVisibility(View.GONE);

                            appnextinterstitial.showAd();
                        }
                    }, 3000);
                }
            });
            appnextinterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot fallback 7000 ms after the call, run on the Timer's own thread.
     * Example: a reply at 3 s with splashmode "fb" cancels it and the Facebook callbacks navigate;
     * a reply at 8 s finds isTimerStarted true and loads no ad.
     */
    public void startSplashTimer() {
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                isTimerStarted = true;
                final Intent i = new Intent (SAX_SplashScreen.this, SAX_Start_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        };
        // A new Timer is created on each call and replaces the reference that the fetch handler
        // and onDestroy cancel.
        timer = new Timer();
        timer.schedule(t, 7000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView (R.layout.sax_activity_splash);
        // mContext has to be set before hasPermissions and fetchAdConfig read it.
        mContext = this;
        activity = this;
        // Both overlays are looked up once here and later toggled by the AdMob and Appnext load
        // callbacks.
        this.showingAd = (LinearLayout) findViewById(R.id.showingAd);
        this.admob_showing = (RelativeLayout) findViewById(R.id.admob_showing);

        try {
            if (Build.VERSION.SDK_INT > 21) {
                // The request is started before the timer, and its response callback runs later,
                // so the timer reference exists when the handler goes to cancel it.
                if (hasPermissions ()) {
                    fetchAdConfig();
                    startSplashTimer();
                } else
                    requestPermissions ();
            }
        }catch (Exception e){}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The grant results follow the request order: write storage, read storage, then
                // camera, and all three must be granted to continue.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted
                    fetchAdConfig();
                    startSplashTimer ();
                } else {
                    // Any denial closes the splash without fetching the config or starting the
                    // app's next screen.
                    finish ();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag each time the activity resumes, so the response handler only skips its
        // ad when the timer has fired since the last resume.
        isTimerStarted = false;
    }

    // A splash that goes before its timer fires takes the timer with it.
    @Override
    protected void onDestroy() {
        // The timer stays null until startSplashTimer runs, which only happens after permissions
        // are granted, hence the null check.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
