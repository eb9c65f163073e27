/*
 * Full-screen playback screen for local video files that drives one MediaPlayer on a resizable
 * surface and serves as the control backend for an on-screen controller. The list and start index
 * come from the launching intent, and the surface lifecycle decides when the player is built,
 * paused, resumed or released. Preparing a source fires onPrepared, which picks the orientation
 * and starts playback; previous and next reuse the same player. When a network is up, an
 * interstitial from the configured ad network is loaded; back shows it if it is ready, and exit
 * happens after it closes.
 */
package com.drabenia.maxvideoplayer.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.drabenia.maxvideoplayer.AdConfig;
import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.SAX_MyApplication;
import com.drabenia.maxvideoplayer.SAX_SplashScreen;
import com.drabenia.maxvideoplayer.VideoPlayer.SAX_ResizeSurfaceView;
import com.drabenia.maxvideoplayer.VideoPlayer.DisplayMetricsHelper;
import com.drabenia.maxvideoplayer.VideoPlayer.VideoControllerView;
import com.drabenia.maxvideoplayer.model.VideoItem;
import com.drabenia.maxvideoplayer.util.FileUriHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SAX_VideoPlayActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, VideoControllerView.MediaPlayerControl {


    /**
     * Content Uri of the current item, built from its file path, or the intent data when no list
     * bundle was passed.
     */
    private Uri mVideoUri;

    /**
     * Video pixel size captured in onPrepared; both stay 0 until then, which blocks the resize
     * code in onVideoSizeChanged and onConfigurationChanged.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    MediaPlayer mediaPlayer;
    SAX_ResizeSurfaceView surfaceView;

    private View mContentView, mLoadingView;

    VideoControllerView controller;


    /**
     * Set by onCompletion, cleared by onPrepared and start(); the controller reads it through
     * isComplete().
     */
    private boolean mIsComplete;

    private int videoIndex;
    private String mVideoPath, mVideoTitle;
    /**
     * Fit mode passed to every surface resize; the controller changes it through
     * onScreenSizeChanged.
     */
    private String mScreenSize = "Fit Screen";
    /**
     * Starts empty so previousVideo and nextVideo do nothing when the activity was opened with a
     * bare Uri instead of a list bundle.
     */
    private List<VideoItem> videos = new ArrayList<>();


    private InterstitialAd fbinterstitialAd1;

    Interstitial interstitial_Ad2;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd2;

    /**
     * Switches to videos[videoIndex]. If a player exists it is reset and re-prepared in place, so
     * the controller and surface are kept and onPrepared restarts playback. Without a player it
     * falls back to the full setupPlayer path. An IOException is only logged, which leaves the
     * player unprepared.
     */
    private void loadVideo() {
        mVideoPath = videos.get(videoIndex).getPath();
        mVideoTitle = videos.get(videoIndex).getTitle();

        mVideoUri = FileUriHelper.getUri(SAX_VideoPlayActivity.this, new File(mVideoPath));

        controller.setVideoTitle(mVideoTitle);
        if (mediaPlayer == null) {
            setupPlayer();
        } else {
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(SAX_VideoPlayActivity.this, mVideoUri);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sax_activity_video_play);

        // The ad mode is read from the first entry of the shared config list, so that list must be
        // non-empty here; an unknown mode loads no ad.
        if (isNetworkAvailable()) {
            if (SAX_SplashScreen.xnsvideo_data.get(0).playbackclickmode.equals("fb")) {
                setupFacebookInterstitial();
            } else if (SAX_SplashScreen.xnsvideo_data.get(0).playbackclickmode.equals("admob")) {
                setupAdMobInterstitial();
            } else if (SAX_SplashScreen.xnsvideo_data.get(0).playbackclickmode.equals("appnext")) {
                setupAppnextInterstitial();
            }
        }

        Bundle bundle = getIntent().getBundleExtra("video_info");
        if (bundle != null) {
            // Reading videoIndex entries assumes the bundle carries a non-empty list and an index
            // inside it; there is no bounds check.
            videos = (List<VideoItem>) bundle.getSerializable("video_list");
            videoIndex = bundle.getInt("video_index");
            mVideoPath = videos.get(videoIndex).getPath();
            mVideoTitle = videos.get(videoIndex).getTitle();


            if (mVideoPath != null && !mVideoPath.isEmpty()) {
                mVideoUri = FileUriHelper.getUri(SAX_VideoPlayActivity.this, new File(mVideoPath));


            } else {
                // finish() does not return, so the rest of onCreate still runs and registers the
                // surface callback.
                finish();

            }


        } else {
            mVideoUri = getIntent().getData();
        }

        surfaceView = (SAX_ResizeSurfaceView) findViewById(R.id.videoSurface);
        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);

        // The player is not built here; surfaceCreated builds it once the surface exists, because
        // setDisplay needs a live holder.
        surfaceView.getHolder().addCallback(this);

        mContentView.setOnClickListener(new ControlsToggleListener(this));
    }

    /**
     * Safe to call repeatedly: the null check and the reset to null make a second call a no-op.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A player that is only paused, for example after home, is released when the activity goes.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * First creation builds and prepares the player. Later creations, for example after returning
     * from the background, reattach the new holder to the kept player and resume from its paused
     * position.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer == null) {
            setupPlayer();
        } else {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    /**
     * A null controller means a back or ad-close path has already torn playback down, so any
     * remaining player is released. Otherwise the player is only paused, so the position survives
     * until surfaceCreated resumes it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (controller == null) {
            releasePlayer();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Order matters: the data source must be set before prepare, and the listeners are registered
     * first so onPrepared and onCompletion reach this activity. A failure while setting the source
     * is only logged, after which prepare runs on a player without a source and its failure is
     * logged too. The controller is built once here with this activity as its MediaPlayerControl.
     */
    private void setupPlayer() {
        surfaceView.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnVideoSizeChangedListener(this);
        VideoControllerView.Builder builder = new VideoControllerView.Builder(this, this);
        builder.setVideoTitle(mVideoTitle);
        builder.setSurfaceView(surfaceView);
        builder.setCanControlBrightness(true);
        builder.setCanControlVolume(true);
        builder.setCanSeekVideo(true);

        // The controller is attached inside the surface's container layout.
        controller = builder.build((FrameLayout) findViewById(R.id.videoSurfaceContainer));

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(SAX_VideoPlayActivity.this, mVideoUri);
            mediaPlayer.setOnPreparedListener(SAX_VideoPlayActivity.this);
            mediaPlayer.setOnCompletionListener(SAX_VideoPlayActivity.this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores the reported size until onPrepared has stored nonzero dimensions, then fits the
     * surface to the content view in Fit Screen mode using the player's current video size.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            surfaceView.adjustSize(mContentView.getWidth(), mContentView.getHeight(),
                    mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), "Fit Screen");

            surfaceView.setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    /**
     * Runs after prepare for both the first load and loadVideo. It hides the spinner, records the
     * size and starts playback.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onPrepared(MediaPlayer player) {
        mLoadingView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);

        mIsComplete = false;
        mVideoHeight = player.getVideoHeight();
        mVideoWidth = player.getVideoWidth();


        // If video is in portrait, enter portrait mode, if in landscape, enter landscape mode
        if (mVideoWidth > mVideoHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        mediaPlayer.start();
        // Called after start so the button reflects the now-playing state.
        controller.updatePauseButton();
    }

    /**
     * The player is not released on completion, so start() or seekTo can replay the same video.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mIsComplete = true;
        controller.resetPlayback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits after rotation using the display size in pixels, the surface's current size and
        // the chosen fit mode; skipped before the first onPrepared.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            surfaceView.adjustSize(DisplayMetricsHelper.getXDpi(SAX_VideoPlayActivity.this, DisplayMetricsHelper.PIXEL),
                    DisplayMetricsHelper.getYDpi(SAX_VideoPlayActivity.this, DisplayMetricsHelper.PIXEL),
                    surfaceView.getWidth(), surfaceView.getHeight(), mScreenSize);
        }

    }

    /**
     * Each MediaPlayerControl method below checks for a null player because the back and ad-close
     * paths null it while the controller may still call in.
     */
    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Clears the flag so a replay after completion is no longer reported as complete.
            mIsComplete = false;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }
    }

    /**
     * Returns 0 when no player exists; otherwise the player's duration value.
     */
    @Override
    public int getDuration() {
        int i = 0;
        if (mediaPlayer != null) {
            i = mediaPlayer.getDuration();
        }
        return i;
    }

    @Override
    public int getCurrentPosition() {
        int i = 0;
        if (mediaPlayer != null) {
            i = mediaPlayer.getCurrentPosition();
        }
        return i;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Always 0: playback is from local files, so no buffering progress is reported.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Returning false leaves activity-level touches unconsumed; the controller's own views handle
     * gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        return false;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    /**
     * Uses the player's live video size and the current fit mode, then shows the resulting zoom
     * level, for example "150%", through the controller.
     */
    @Override
    public void onPinchZoom(String zoomPercentage) {
        surfaceView.zoom(DisplayMetricsHelper.getXDpi(this, DisplayMetricsHelper.PIXEL),
                DisplayMetricsHelper.getYDpi(this, DisplayMetricsHelper.PIXEL),
                mediaPlayer.getVideoWidth(),
                mediaPlayer.getVideoHeight(), mScreenSize, zoomPercentage);

        controller.showInfo(surfaceView.getZoomPercentage() + "%");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void toggleRotation() {
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stores the mode so later rotations and pinch zooms reuse it, then refits with the sizes
     * recorded in onPrepared.
     */
    @Override
    public void onScreenSizeChanged(String screenSize) {
        mScreenSize = screenSize;

        surfaceView.adjustSize(DisplayMetricsHelper.getXDpi(this, DisplayMetricsHelper.PIXEL),
                DisplayMetricsHelper.getYDpi(this, DisplayMetricsHelper.PIXEL),
                mVideoWidth, mVideoHeight, mScreenSize);
    }

    @SuppressLint("WrongConstant")
    public boolean isLandscape() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Releases first so finish never leaves a playing player behind.
     */
    @Override
    public void exitPlayer() {
        releasePlayer();

        finish();
    }

    /**
     * Stepping back from index 0 keeps index 0 and reloads the first video instead of wrapping.
     */
    public void previousVideo() {
        if (videos.size() != 0) {
            if (videoIndex - 1 >= 0) {
                videoIndex--;
                loadVideo();
            } else {
                videoIndex = 0;
                loadVideo();
            }
        }
    }

    /**
     * Wraps to the start: with 3 videos at index 2, 2 + 1 is not below 3, so the index becomes 0.
     */
    public void nextVideo() {
        if (videos.size() != 0) {
            if (videoIndex + 1 < videos.size() && videos.size() != 0) {
                videoIndex++;
                loadVideo();
            } else {
                videoIndex = 0;
                loadVideo();
            }
        }
    }

    /**
     * Tapping the video container shows or hides the controller.
     */
    class ControlsToggleListener implements View.OnClickListener {
        final SAX_VideoPlayActivity activity;

        ControlsToggleListener(SAX_VideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Dereferences controller directly, so a tap after a teardown path has nulled it would
            // throw.
            activity.controller.toggleVisibility();
        }
    }


    /**
     * Builds the interstitial from the placement in the shared config and starts loading it;
     * onBackPressed shows it when it is ready.
     */
    public void setupFacebookInterstitial() {
        fbinterstitialAd1 = new InterstitialAd(SAX_VideoPlayActivity.this,
                SAX_MyApplication.xnsvideo_data.get(0).fb_playbackclickinter);

        try {
            fbinterstitialAd1.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                // Closing the ad completes the exit that back deferred, but only while the
                // controller is unlocked. The player is stopped and released and the controller
                // nulled, so the following back press finds a null controller and does nothing,
                // while finish closes the screen.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {
                        if (controller != null && !controller.isLocked()) {

                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            controller = null;
                            SAX_VideoPlayActivity.this.onBackPressed();
                            finish();
                        }
                    } else {
                        if (controller != null && !controller.isLocked()) {

                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            controller = null;
                            SAX_VideoPlayActivity.this.onBackPressed();
                            finish();
                        }
                    }
                    // Requests a fresh ad so another back press could show one if the activity
                    // survives.
                    fbinterstitialAd1.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {// Ad error callback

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

            // load the ad
            fbinterstitialAd1.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * The ad is set up only when AdConfig enables AdMob and ID fetching; otherwise
     * mInterstitialAd2 holds an object with no unit and no load request, and back exits without an
     * ad.
     */
    public void setupAdMobInterstitial() {
        mInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {

                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd2.setAdUnitId(AdConfig.ADMOB_INTER_AD);

                    mInterstitialAd2.setAdListener(new AdListener() {
                        // Same teardown-then-exit as the other ad-close handlers, followed by a
                        // new load request.
                        @Override
                        public void onAdClosed() {
                            if (SAX_MyApplication.xnsvideo_data.get(0).check_localad) {

                                if (controller != null && !controller.isLocked()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    controller = null;
                                    SAX_VideoPlayActivity.this.onBackPressed();
                                    finish();
                                }
                            } else {
                                if (controller != null && !controller.isLocked()) {

                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    controller = null;
                                    SAX_VideoPlayActivity.this.onBackPressed();
                                    finish();
                                }
                            }
                            loadAdMobRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                    });

                    loadAdMobRequest();
                }


            } catch (Exception e) {
            }

        }
    }

    /**
     * Builds and sends a standard load request for the AdMob interstitial; called once at setup
     * and again after each close.
     */
    private void loadAdMobRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest request = builder.build();
        mInterstitialAd2.loadAd(request);

    }

    /**
     * Uses the same placement value as the Facebook setup. Loading starts before the callbacks are
     * attached.
     */
    public void setupAppnextInterstitial() {
        interstitial_Ad2 = new Interstitial(SAX_VideoPlayActivity.this, SAX_MyApplication.xnsvideo_data.get(0).fb_playbackclickinter);
        interstitial_Ad2.loadAd();
        interstitial_Ad2.setOnAdClosedCallback(new OnAdClosed() {
            // Unlike the other handlers this one does not request another ad after closing.
            @Override
            public void onAdClosed() {
                if (controller != null && !controller.isLocked()) {

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    controller = null;
                    SAX_VideoPlayActivity.this.onBackPressed();
                    finish();
                }
            }


        });

        // Errors are ignored, so isAdLoaded stays false and back exits without an ad.
        interstitial_Ad2.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Back shows a loaded interstitial for the active mode and defers the exit to that ad's close
     * callback. Without a loaded ad it exits at once, stopping and releasing the player and
     * nulling the controller before super.onBackPressed. A locked controller blocks the exit
     * entirely, and a mode that matches none of the four branches makes back do nothing.
     */
    @Override
    public void onBackPressed() {

        if (SAX_MyApplication.xnsvideo_data.get(0).playbackclickmode.equals("admob")) {

            // With ID fetching off no ad was ever loaded, so back exits straight away.
            if (AdConfig.ADMOB_FETCH_IDS) {
                if (mInterstitialAd2 != null && mInterstitialAd2.isLoaded()) {
                    mInterstitialAd2.show();
                } else {
                    if (controller != null && !controller.isLocked()) {

                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // Nulling the controller makes a following surfaceDestroyed take the
                        // release path, where the null player is skipped.
                        controller = null;
                        super.onBackPressed();
                        SAX_VideoPlayActivity.this.finish();
                    }
                }
            } else {
                if (controller != null && !controller.isLocked()) {

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    controller = null;
                    super.onBackPressed();
                    SAX_VideoPlayActivity.this.finish();
                }
            }


        } else if (SAX_MyApplication.xnsvideo_data.get(0).playbackclickmode.equals("fb")) {

            if (fbinterstitialAd1 != null && fbinterstitialAd1.isAdLoaded()) {
                fbinterstitialAd1.show();
            } else {
                if (controller != null && !controller.isLocked()) {

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    controller = null;
                    super.onBackPressed();
                    SAX_VideoPlayActivity.this.finish();
                }
            }
        } else if (SAX_MyApplication.xnsvideo_data.get(0).playbackclickmode.equals("appnext")) {

            if (interstitial_Ad2 != null && interstitial_Ad2.isAdLoaded()) {
                interstitial_Ad2.showAd();

            } else {
                if (controller != null && !controller.isLocked()) {

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    controller = null;
                    super.onBackPressed();
                    SAX_VideoPlayActivity.this.finish();
                }
            }
        } else if (SAX_SplashScreen.xnsvideo_data.get(0).playbackclickmode.equals("off")) {
            if (controller != null && !controller.isLocked()) {

                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                controller = null;
                super.onBackPressed();
                SAX_VideoPlayActivity.this.finish();
            }
        }

    }

    /**
     * Reports online only for an active network that is both available and connected; any
     * exception while querying is logged and reported as offline.
     */
    public boolean isNetworkAvailable() {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null
                    && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                isOnline = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isOnline;
    }
}
