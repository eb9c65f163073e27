/*
 * Application class that installs MultiDex and, once a listener is registered, fetches ad settings
 * for this package from a server. A reply with success equal to 1 is parsed into one AdConfig2 per
 * element of its data array, replacing the shared static xnsvideo_data list. The first element's
 * ids and links are also copied into AdConfig's static fields. Failed requests and malformed
 * replies refill the list from SAX_SplashScreen.xnsvideo_data instead, and in both cases the
 * listener held when the reply arrives gets onAdsLoaded.
 */
package com.drabenia.maxvideoplayer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import androidx.multidex.MultiDex;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAX_MyApplication extends Application {

    /**
     * One client serves every config request. Each setAdListener call posts through it.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Holds the success value of the last parsed reply and is overwritten on every successful
     * parse.
     */
    int success=0;

    /**
     * Static, so other classes read the same settings without holding the application. It is
     * cleared and refilled by each load that ends in the handlers below, except a reply whose
     * success is not 1.
     */
    public static ArrayList<AdConfig2> xnsvideo_data = new ArrayList<AdConfig2>();

    /**
     * These fields are overwritten for each array element, so after a load they hold the last
     * element's values, not the first's.
     */
    boolean check_localad;
    String startappmode,folderitemmode,vdoitemmode,splashmode,tatostartmode,playbackclickmode,videobannermode,mainbannermode,startonenativemode,
            exitnativeadmode, taptostartbackmode, starttwonativemode,videonativemode,
            mainnativemode,startonebannermode,starttwobannermode,taptostarttwomode,exityesmode,videoallitemmode;

    /**
     * Read when the reply arrives, not when the request is sent, so a listener set by a later call
     * also receives replies to earlier requests.
     */
    private AdLoadListener startAdListener;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes kept in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(SAX_MyApplication.this);
    }


    /**
     * Each call starts a new request, so two calls send two requests, and each reply notifies
     * whichever listener is current.
     */
    public void setAdListener(AdLoadListener startAdListener){
        this.startAdListener=startAdListener;

        loadAdConfig();
    }

    private void loadAdConfig() {

        RequestParams params = new RequestParams();
        // The server is asked only for the settings of this app's package name.
        params.put("packagename", getApplicationContext().getPackageName());

        // The URL is built from AdConfig.SERVER_URL, and replies arrive in the handler below.
        client_snaptube.post(AdConfig.SERVER_URL + "config/settings.php", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // Re-parses the reply's text into a fresh object before reading from it.
                    JSONObject mainObj = new JSONObject(String.valueOf(response));

                    success = mainObj.getInt("success");
                    // Any other value leaves the list and AdConfig untouched and does not call the
                    // listener.
                    if (success == 1) {
                        JSONArray jsonArray = mainObj.getJSONArray("data");
                        // Cleared only after success is confirmed, so a rejected reply keeps the
                        // previous settings.
                        xnsvideo_data.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject userData = jsonArray.getJSONObject(i);

                            Log.i("ARRAY : ", "" + userData);
                            // Every key read below is required. getString and getBoolean throw
                            // JSONException when a key is missing, which sends the whole load to
                            // the failure path.
                            startappmode = userData.getString("startappmode");
                            String startappid = userData.getString("startappid");
                            check_localad = userData.getBoolean("check_localad");
                            String check_gamezop_btn = userData.getString("check_gamezop_btn");
                            String gamezop_url = userData.getString("gamezop_url");
                            String admob_interid = userData.getString("admob_interid");
                            String admob_bannerid = userData.getString("admob_bannerid");
                            String admob_nativeid = userData.getString("admob_nativeid");

                            startonenativemode = userData.getString("startonenativemode");
                            String fb_startonenativead = userData.getString("fb_startonenativead");

                            starttwonativemode = userData.getString("starttwonativemode");
                            String fb_starttwonativead = userData.getString("fb_starttwonativead");

                            exitnativeadmode = userData.getString("exitnativeadmode");
                            String fb_exitnativead = userData.getString("fb_exitnativead");

                            mainnativemode = userData.getString("mainnativemode");
                            String fb_mainnativead = userData.getString("fb_mainnativead");

                            videonativemode = userData.getString("videonativemode");
                            String fb_videonativead = userData.getString("fb_videonativead");

                            startonebannermode = userData.getString("startonebannermode");
                            String fb_startonebannerad = userData.getString("fb_startonebannerad");

                            starttwobannermode = userData.getString("starttwobannermode");
                            String fb_starttwobannerad = userData.getString("fb_starttwobannerad");

                            mainbannermode = userData.getString("mainbannermode");
                            String fb_mainbannerad = userData.getString("fb_mainbannerad");

                            videobannermode = userData.getString("videobannermode");
                            String fb_videobannerad = userData.getString("fb_videobannerad");

                            splashmode = userData.getString("splashmode");
                            String fb_splash_inter = userData.getString("fb_splash_inter");

                            tatostartmode = userData.getString("tatostartmode");
                            String fb_tatostartinter = userData.getString("fb_tatostartinter");

                            taptostarttwomode = userData.getString("taptostarttwomode");
                            String fb_taptostarttwointer = userData.getString("fb_taptostarttwointer");

                            taptostartbackmode = userData.getString("taptostartbackmode");
                            String fb_taptostartbackinter = userData.getString("fb_taptostartbackinter");

                            videoallitemmode = userData.getString("videoallitemmode");
                            String fb_videoalliteminter = userData.getString("fb_videoalliteminter");

                            folderitemmode = userData.getString("folderitemmode");
                            String fb_folderiteminter = userData.getString("fb_folderiteminter");

                            vdoitemmode = userData.getString("vdoitemmode");
                            String fb_vdoiteminter = userData.getString("fb_vdoiteminter");

                            playbackclickmode = userData.getString("playbackclickmode");
                            String fb_playbackclickinter = userData.getString("fb_playbackclickinter");

                            exityesmode = userData.getString("exityesmode");
                            String fb_exityesinter = userData.getString("fb_exityesinter");

                            String moreapps = userData.getString("moreapps");
                            String privacypolicy = userData.getString("privacypolicy");


                            // Each element becomes its own AdConfig2, filled from the locals and
                            // fields just read for that element.
                            AdConfig2 sax_model = new AdConfig2();
                            sax_model.setStartappmode(startappmode);

                            sax_model.setCheck_localad(check_localad);
                            sax_model.setCheck_gamezop_btn(check_gamezop_btn);
                            sax_model.setGamezop_url(gamezop_url);

                            sax_model.setStartonenativemode(startonenativemode);
                            sax_model.setStarttwonativemode(starttwonativemode);
                            sax_model.setMainnativemode(mainnativemode);
                            sax_model.setVideonativemode(videonativemode);

                            sax_model.setMainbannermode(mainbannermode);
                            sax_model.setVideobannermode(videobannermode);

                            sax_model.setVideoallitemmode(videoallitemmode);

                            sax_model.setExitnativeadmode(exitnativeadmode);

                            sax_model.setSplashmode(splashmode);
                            sax_model.setTatostartmode(tatostartmode);

                            sax_model.setStartonebannermode(startonebannermode);
                            sax_model.setStarttwobannermode(starttwobannermode);
                            sax_model.setTaptostarttwomode(taptostarttwomode);
                            sax_model.setTaptostartbackmode(taptostartbackmode);

                            sax_model.setExityesmode(exityesmode);


                            sax_model.setFolderitemmode(folderitemmode);
                            sax_model.setVdoitemmode(vdoitemmode);
                            sax_model.setPlaybackclickmode(playbackclickmode);

                            sax_model.setAdmob_interid(admob_interid);
                            sax_model.setAdmob_bannerid(admob_bannerid);
                            sax_model.setAdmob_nativeid(admob_nativeid);


                            sax_model.setFb_folderiteminter(fb_folderiteminter);
                            sax_model.setFb_vdoiteminter(fb_vdoiteminter);
                            sax_model.setFb_playbackclickinter(fb_playbackclickinter);

                            sax_model.setFb_mainnativead(fb_mainnativead);
                            sax_model.setFb_videonativead(fb_videonativead);
                            sax_model.setFb_mainbannerad(fb_mainbannerad);
                            sax_model.setFb_videobannerad(fb_videobannerad);
                            sax_model.setFb_videoalliteminter(fb_videoalliteminter);

                            sax_model.setStartappid(startappid);

                            sax_model.setFb_startonebannerad(fb_startonebannerad);
                            sax_model.setFb_starttwobannerad(fb_starttwobannerad);
                            sax_model.setFb_startonenativead(fb_startonenativead);
                            sax_model.setFb_starttwonativead(fb_starttwonativead);


                            sax_model.setFb_exitnativead(fb_exitnativead);
                            sax_model.setFb_splash_inter(fb_splash_inter);
                            sax_model.setFb_tatostartinter(fb_tatostartinter);
                            sax_model.setFb_taptostartbackinter(fb_taptostartbackinter);
                            sax_model.setFb_taptostarttwointer(fb_taptostarttwointer);
                            sax_model.setFb_exityesinter(fb_exityesinter);

                            sax_model.setMoreapps(moreapps);
                            sax_model.setPrivacypolicy(privacypolicy);


                            // Only the first element feeds AdConfig's static ids, links and fetch
                            // flag. Later elements are kept only in the list.
                            if (i == 0) {
                                AdConfig.ADMOB_INTER_AD = admob_interid;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                AdConfig.MOREAPPS=moreapps;
                                AdConfig.STARTAPPAD=startappid;
                                AdConfig.PRIVACY_POLICY=privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }


                            // Added only after every key has parsed, so an element that fails
                            // midway never enters the list.
                            xnsvideo_data.add(sax_model);
                        }
                        // An empty data array still reaches here, leaving the list empty and
                        // AdConfig unchanged.
                        if(startAdListener!=null){
                            startAdListener.onAdsLoaded();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Routes to the string onFailure, which discards elements added so far and
                    // restores the splash list. AdConfig values already copied from a fully parsed
                    // first element remain set.
                    onFailure(status, headers, String.valueOf(response), e);
                }
            }

            // An unreachable server, an error status or a body that isn't JSON: the application
            // goes on with the settings the splash went on with, and its listener is told.
            @Override
            public void onFailure(int status, Header[] headers, String res, Throwable t) {
                // Clear-then-copy leaves the list holding the same AdConfig2 objects as
                // SAX_SplashScreen.xnsvideo_data, or empty if that list is empty.
                xnsvideo_data.clear();
                xnsvideo_data.addAll(SAX_SplashScreen.xnsvideo_data);
                if (startAdListener != null) {
                    startAdListener.onAdsLoaded();
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable t, JSONObject res) {
                // A JSON error body is turned into text and handled by the same fallback.
                onFailure(status, headers, String.valueOf(res), t);
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Nothing is loaded at creation. Settings are fetched only once setAdListener is called.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Called once per completed load: after a reply with success 1 has been fully parsed, or after
     * the fallback copy. It is never called for a reply whose success is not 1.
     */
    public interface AdLoadListener {
        void onAdsLoaded();
    }

}
