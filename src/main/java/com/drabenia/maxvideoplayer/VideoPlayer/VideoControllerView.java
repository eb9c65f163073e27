/*
 * Builds an on-screen controller for a video player and turns button presses, seek-bar drags and
 * touch gestures into calls on a MediaPlayerControl, and on the owning SAX_VideoPlayActivity for
 * next and previous. Builder collects options and icons, and the constructor inflates the layout
 * through setAnchorView, sets up volume control and calls show. Two handlers run the timed
 * behaviour: ControllerHandler hides the bars (message 1) and refreshes progress about once a
 * second (message 2), and mInfoHandler fades the info text. onTouchEvent shares per-gesture state
 * such as the press position, mTouchFlag and the start volume and brightness, and ACTION_UP clears
 * it.
 */
package com.drabenia.maxvideoplayer.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.maxvideoplayer.Activity.SAX_VideoPlayActivity;
import com.drabenia.maxvideoplayer.R;
import com.drabenia.maxvideoplayer.util.FileSizeFormatter;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a MediaPlayer: play/pause, next/previous,
 * a progress slider, lock, rotation and screen size buttons, plus touch gestures
 * for volume, brightness, seeking and pinch zoom.
 * <p>
 * Create it with {@link VideoControllerView.Builder} and {@link VideoControllerView.Builder#build(ViewGroup)}.
 *
 * @see VideoControllerView.Builder
 * @see MediaPlayerControl
 */
@SuppressLint("ViewConstructor")
public class VideoControllerView extends FrameLayout {
    /**
     * Milliseconds moved by each seekForward or seekBackward step; a horizontal drag seeks again
     * on every move event once it qualifies.
     */
    private static final long PROGRESS_SEEK = 800;
    /**
     * Length in milliseconds of each half of the show and hide animations (top bar, then bottom
     * bar).
     */
    private static final long ANIMATE_TIME = 300;
    /**
     * Cast from the Builder's Activity in the constructor, so the controller can only be built
     * with a SAX_VideoPlayActivity; next and previous call it directly.
     */
    private SAX_VideoPlayActivity mContext;
    private MediaPlayerControl mMediaPlayerControlListener;
    /**
     * Parent the controller adds itself to in show; without it, show and animateHide skip their
     * animations.
     */
    private ViewGroup mAnchorView;
    private View mRootView;
    private View mTopLayout;
    private View mBottomLayout;
    private View mCenterLayout;
    private SeekBar mSeekBar;
    private TextView mEndTime,mCurrentTime;
    private TextView mTvInfo;
    private TextView mTitleText,mTvVolumeBrightness;
    /**
     * Set to true only when the show animation starts and to false when the hide animation ends,
     * not by show or toggleVisibility themselves.
     */
    private boolean mIsShowing;
    /**
     * True while the user drags the seek bar; updateProgress then returns 0 without touching the
     * views, and the progress loop stops.
     */
    private boolean mIsDragging;
    private ImageButton
            mIbRotation,
            mPauseButton,
            mBackButton,
            mNextButton,
            mPreviousButton,
            mLockScreen,
            mChangeScreenSizeButton;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Copied from the Builder. mCanSeekVideo gates seekRelative, and mCanControlVolume also
     * decides whether an AudioManager is fetched at all.
     */
    private boolean mCanControlVolume, mCanControlBrightness, mCanSeekVideo;
    private int mPauseIcon, mPlayIcon, mStretchIcon, mShrinkIcon, mExitIcon, mLockIcon, mUnlockIcon, mNextIcon, mPreviousIcon;

    private ImageView mIvVolumeBrightness;
    private int mMaxVolume;//最大音量
    /**
     * Gesture mode for the current touch: -1 after ACTION_DOWN, 0 once a horizontal seek starts, 1
     * for volume and 2 for brightness; it decides which branch later move events may take.
     */
    private int mTouchFlag;//当前屏幕触摸区域标识
    private AudioManager mAudioManager;//音频管理类
    /**
     * -1 means not yet read for this gesture; adjustBrightness reads the window value on first use
     * and ACTION_UP sets it back to -1.
     */
    private float mCurBrightness = -1;//当前亮度
    /**
     * -1 means not yet read; adjustVolume reads the stream volume once per gesture, so every move
     * is measured from the volume at the press.
     */
    private int mCurVolume = -1;//当前音量
    private String mVideoTitle;
    private ViewConfiguration viewConfig;
    private int mViewScaledTouchSlop;
    /**
     * Spacing of the first two pointers after the last handled event or the last reported zoom
     * step; 0 when fewer than two pointers are down.
     */
    private float mPrimSecStartTouchDistance;

    /**
     * Uses message 1 for hide and message 2 for the progress loop; ControllerHandler holds the
     * view weakly so a queued message does not keep it alive.
     */
    private Handler mHandler = new ControllerHandler(this);
    /**
     * Only runs InfoHideRunnable; showInfo clears it before each post, so only the latest info
     * text schedules a fade.
     */
    private Handler mInfoHandler = new Handler();
    private boolean mIsLocked = false;
    /**
     * Names sent to onScreenSizeChanged and shown as info text, picked by mScreenSizeIndex.
     */
    private String SCREEN_SIZES[] = {"Fit Screen", "Crop", "Stretch", "100%"};
    /**
     * Icon set on the size button after each click, read at the same index as the name just sent.
     */
    private int SCREEN_SIZE_ICONS[] = {R.drawable.ic_crop,R.drawable.ic_stretch,R.drawable.ic_100,R.drawable.ic_fit_screen};
    /**
     * Starts at 1, so the first click sends "Crop"; it then cycles 2, 3, 0, 1.
     */
    private int mScreenSizeIndex = 1;
    private View.OnClickListener mLockScreenListener = new LockClickListener(this);
    private View.OnClickListener mChangeScreenSizeListener = new ScreenSizeClickListener(this);
    private View.OnClickListener mRotateScreenListener = new RotateClickListener(this);
    private View.OnClickListener mPauseListener = new PauseClickListener(this);
    private View.OnClickListener mBackListener = new BackClickListener(this);
    private View.OnClickListener mNextButtonListener = new NextClickListener(this);
    private View.OnClickListener mPreviousButtonListener = new PreviousClickListener(this);
    /**
     * Set by the seek steps; on ACTION_UP a true value makes the view call start and refresh the
     * pause icon, so a drag seek always ends in playback.
     */
    private boolean mScrolling = false;
    /**
     * Uptime in milliseconds at ACTION_DOWN; with mPressedX and mPressedY it lets ACTION_UP tell a
     * tap from a drag.
     */
    private long pressStartTime;
    private float mPressedX = 0;
    private float mPressedY = 0;
    private float mSecTouchX = -1;
    private float mSecTouchY = -1;
    //手指按在屏幕上时的绝对位置
    private float mTouchX = -1, mTouchY = -1;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);
    private SurfaceView mSurfaceView;
    private FrameLayout.LayoutParams attributes;

    /**
     * Copies every Builder option before setAnchorView, because bindViews reads the icon fields
     * while binding buttons; show runs last so the controller appears as soon as it is built.
     */
    public VideoControllerView(Builder builder) {
        super(builder.context);

        mContext = (SAX_VideoPlayActivity) builder.context;
        mMediaPlayerControlListener = builder.mediaPlayerControlListener;
        mVideoTitle = builder.videoTitle;

        mCanSeekVideo = builder.canSeekVideo;
        mCanControlVolume = builder.canControlVolume;
        mCanControlBrightness = builder.canControlBrightness;
        mExitIcon = builder.exitIcon;
        mPauseIcon = builder.pauseIcon;
        mPlayIcon = builder.playIcon;
        mStretchIcon = builder.stretchIcon;
        mShrinkIcon = builder.shrinkIcon;
        mLockIcon = builder.lockIcon;
        mUnlockIcon = builder.unlockIcon;
        mNextIcon = builder.nextVideoIcon;
        mPreviousIcon = builder.previousVideoIcon;
        mSurfaceView = builder.surfaceView;

        // Switches the system brightness mode to manual, so the per-window brightness set by the
        // gestures is not overridden by automatic brightness.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        try {
            WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
            float screen_brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // The system setting is on a 0 to 255 scale and window brightness on 0 to 1, so for
            // example 128 becomes about 0.502; the window starts at the current system brightness.
            attributes.screenBrightness = screen_brightness / 255.0f;
            mContext.getWindow().setAttributes(attributes);

        } catch (Settings.SettingNotFoundException e) {
            // When the setting is missing, the window brightness is left as it was.
            e.printStackTrace();
        }

        setAnchorView(builder.anchorView);
        show();
    }

    @SuppressLint("WrongConstant")
    private void updateLockUi(boolean isLocked) {
        // While locked, the playback buttons, seek bar, both time labels and the rotate button
        // become INVISIBLE, so they keep their space; the lock button stays so the user can
        // unlock.
        if (isLocked) {
            mBottomLayout.setBackgroundColor(0);
            mLockScreen.setImageResource(mUnlockIcon);
            mPauseButton.setVisibility(INVISIBLE);
            mNextButton.setVisibility(INVISIBLE);
            mPreviousButton.setVisibility(INVISIBLE);
            mSeekBar.setVisibility(INVISIBLE);
            mCurrentTime.setVisibility(INVISIBLE);
            mEndTime.setVisibility(INVISIBLE);
            mIbRotation.setVisibility(INVISIBLE);
        } else {
            // Unlocking restores the same set of views and shows mLockIcon again.
            mBottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            mLockScreen.setImageResource(mLockIcon);
            mPauseButton.setVisibility(VISIBLE);
            mNextButton.setVisibility(VISIBLE);
            mPreviousButton.setVisibility(VISIBLE);
            mSeekBar.setVisibility(VISIBLE);
            mCurrentTime.setVisibility(VISIBLE);
            mEndTime.setVisibility(VISIBLE);
            mIbRotation.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing without a listener; otherwise it flips between pause and start and then reads
     * isPlaying again to pick the icon.
     */
    private void togglePlayback() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        if (mMediaPlayerControlListener.isPlaying()) {
            mMediaPlayerControlListener.pause();
        } else {
            mMediaPlayerControlListener.start();
        }
        updatePauseButton();
    }

    private void rotateScreen() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        mMediaPlayerControlListener.toggleRotation();

    }

    /**
     * Slides the top bar up by its height and then the bottom bar down by its height; mIsShowing
     * is cleared only when the second animation ends.
     */
    private void animateHide() {
        if (mAnchorView == null) {
            return;
        }

        ViewAnimator.create(mTopLayout)
                .builder()
                .translationY(-mTopLayout.getHeight())
                .duration(ANIMATE_TIME)
                .then(mBottomLayout)
                .translationY(mBottomLayout.getHeight())
                .duration(ANIMATE_TIME)
                .onEnd(new HideAnimationListener(this));
    }

    @SuppressLint("WrongConstant")
    private void bindViews() {
        // Views are looked up in mRootView, so inflateView must assign it before calling this.
        mTopLayout = mRootView.findViewById(R.id.layout_top);
        mBackButton = (ImageButton) mRootView.findViewById(R.id.top_back);
        mBackButton.setImageResource(mExitIcon);
        if (mBackButton != null) {
            mBackButton.requestFocus();
            mBackButton.setOnClickListener(mBackListener);
        }

        mTitleText = (TextView) mRootView.findViewById(R.id.top_title);
        mCenterLayout = mRootView.findViewById(R.id.layout_center);
        mCenterLayout.setVisibility(GONE);
        mTvVolumeBrightness = (TextView) mRootView.findViewById(R.id.tv_volume_brightness);
        mChangeScreenSizeButton = (ImageButton) mRootView.findViewById(R.id.screens);
        mIvVolumeBrightness = (ImageView) mRootView.findViewById(R.id.iv_volume_brightness);
        mTvInfo = (TextView) mRootView.findViewById(R.id.tv_info);
        mIbRotation = (ImageButton) mRootView.findViewById(R.id.ib_rotation);
        mBottomLayout = mRootView.findViewById(R.id.layout_bottom);
        mPauseButton = (ImageButton) mRootView.findViewById(R.id.bottom_pause);
        mLockScreen = (ImageButton) mRootView.findViewById(R.id.bottom_lock);
        mNextButton = (ImageButton) mRootView.findViewById(R.id.bottom_next);
        mPreviousButton = (ImageButton) mRootView.findViewById(R.id.bottom_previous);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.bottom_seekbar);

        // The scaled touch slop becomes the step size for pinch zoom in onTouchEvent.
        final ViewConfiguration configuration = viewConfig = ViewConfiguration.get(mContext);
        mViewScaledTouchSlop = configuration.getScaledTouchSlop();
        if (mIbRotation != null) {
            mIbRotation.setOnClickListener(mRotateScreenListener);
        } else {
            Toast.makeText(getContext(), "Its Null", Toast.LENGTH_SHORT).show();
        }

        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(mPauseListener);
        }

        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextButtonListener);
        }

        if (mChangeScreenSizeButton != null) {
            mChangeScreenSizeButton.setOnClickListener(mChangeScreenSizeListener);
        }
        if (mPreviousButton != null) {
            mPreviousButton.setOnClickListener(mPreviousButtonListener);
        }

        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(mLockScreenListener);

        }
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(mSeekListener);
            // The seek bar works in thousandths of the duration; updateProgress and
            // onProgressChanged both convert with this 1000.
            mSeekBar.setMax(1000);
        }
        mEndTime = (TextView) mRootView.findViewById(R.id.bottom_time);
        mCurrentTime = (TextView) mRootView.findViewById(R.id.bottom_time_current);
        mFormatBuilder = new StringBuilder();
        // One StringBuilder is reused by formatTime, which clears it before each use.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Inflates the controller layout and binds its views.
     *
     * @return The inflated controller view
     */
    @SuppressLint("WrongConstant")
    private View inflateView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setAnchorView adds the result with its own layout params.
        mRootView = inflater.inflate(R.layout.media_controller, null);
        bindViews();
        return mRootView;
    }

    /**
     * Divides by the display density, for example 30 px at density 2.0 is 15 dp.
     */
    private static float pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Moves 800 ms back from the current position, updates the bar and shows the new position as
     * info text; mScrolling is set so the finger lift restarts playback.
     */
    private void seekBackward() {
        if (mMediaPlayerControlListener != null) {
            mScrolling = true;
            long pos = mMediaPlayerControlListener.getCurrentPosition();
            pos -= PROGRESS_SEEK;
            mMediaPlayerControlListener.seekTo((int) pos);
            updateProgress();
            showInfo(formatPosition((int) pos, mMediaPlayerControlListener.getDuration()));
            if (mIsShowing && !mScrolling) {
                show();
            }
        }
    }

    /**
     * Same as seekBackward but 800 ms forward, for example 10000 ms becomes 10800 ms.
     */
    private void seekForward() {
        if (mMediaPlayerControlListener != null) {
            mScrolling = true;
            long pos = mMediaPlayerControlListener.getCurrentPosition();
            pos += PROGRESS_SEEK;
            mMediaPlayerControlListener.seekTo((int) pos);
            updateProgress();
            showInfo(formatPosition((int) pos, mMediaPlayerControlListener.getDuration()));
            if (mIsShowing && !mScrolling) {
                show();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initVolumeControl() {
        // Without volume control mAudioManager stays null and mMaxVolume stays 0.
        if (mCanControlVolume) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量

        }
    }

    /**
     * Returns the current position in milliseconds, or 0 when there is no listener or a drag is in
     * progress; the progress loop uses it to time its next tick.
     */
    private int updateProgress() {
        if (mMediaPlayerControlListener == null || mIsDragging) {
            return 0;
        }
        int currentPosition = mMediaPlayerControlListener.getCurrentPosition();
        int duration = mMediaPlayerControlListener.getDuration();
        if (mSeekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * currentPosition / duration;
                mSeekBar.setProgress((int) pos);
            }
            // Buffer percentage is 0 to 100, so times 10 puts it on the same 0 to 1000 scale, for
            // example 45 becomes 450.
            int percent = mMediaPlayerControlListener.getBufferPercentage() * 10;
            mSeekBar.setSecondaryProgress(percent);
        }

        if (mEndTime != null) {
            mEndTime.setText(formatTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(currentPosition));
            // Once playback is complete the current-time label shows the full duration.
            if (mMediaPlayerControlListener.isComplete()) {
                mCurrentTime.setText(formatTime(duration));
            }
        }
        mTitleText.setText(mVideoTitle);

        return currentPosition;
    }

    /**
     * Displays the video controls and schedules them to hide after six seconds.
     * <p>
     * The controller isn't attached if there is no valid anchor
     */
    private void show() {
        // The controller is added to the anchor only when the anchor has exactly two children; the
        // show animation is then set up to run before the next draw.
        if (!mIsShowing && mAnchorView != null) {
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mAnchorView.getChildCount() == 2)
                mAnchorView.addView(this, layoutParams);
            ViewAnimator.create(mTopLayout)
                    .whenPreDraw(new ShowAnimationListener(this));
        }

        updateProgress();
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
        }

        // Any pending hide is removed before this one is queued, so every call restarts the six
        // second countdown.
        Message msg = mHandler.obtainMessage(1);
        mHandler.removeMessages(1);
        mHandler.sendMessageDelayed(msg, 6000);
        updatePauseButton();

        // Starts a progress tick now; it reschedules itself only while the controls are showing
        // and playing.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 根据该时间戳格式化字符串
     * 例如:
     * 00:01
     * 59:59
     * 1:00:00
     *
     * @param timeMS 毫秒时间戳
     */
    private String formatTime(int timeMS) {
        // For example 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds and the
        // text "1:02:05"; 59999 ms gives "00:59". Hours are not wrapped.
        int totalSeconds = timeMS / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Needs a bound view and a listener; it then flips mIsLocked and updates the controls to
     * match.
     */
    private void toggleLock() {
        if (mRootView == null || mMediaPlayerControlListener == null) {
            return;
        }

        if (mIsLocked) {
            mIsLocked = false;
            updateLockUi(false);
        } else {
            mIsLocked = true;
            updateLockUi(true);
        }

    }

    @SuppressLint("WrongConstant")
    private void adjustBrightness(float deltaY) {
        // The window's brightness is read once per gesture and raised to at least 0.01.
        if (mCurBrightness == -1) {
            mCurBrightness = mContext.getWindow().getAttributes().screenBrightness;
            if (mCurBrightness <= 0.01f)
                mCurBrightness = 0.01f;
        }
        mCenterLayout.setVisibility(VISIBLE);
        mTouchFlag = 2;
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        // deltaY is the displacement since the press, already divided by the Y value from
        // DisplayMetricsHelper and sign-flipped so upward is positive; each move event adds a
        // fifteenth of it, for example 0.3 adds 0.02.
        mCurBrightness += deltaY / 15;
        // The stored value is clamped to 0.01 to 1 too, so a swipe back takes effect at once.
        if (mCurBrightness >= 1) {
            mCurBrightness = 1;
        } else if (mCurBrightness <= 0.01f) {
            mCurBrightness = 0.01f;
        }
        attributes.screenBrightness = mCurBrightness;

        mContext.getWindow().setAttributes(attributes);
        // For example a brightness of 0.55 is shown as "55%".
        int percent = (int) (attributes.screenBrightness * 100f);
        mTvVolumeBrightness.setText(percent + "%");
    }

    @SuppressLint("WrongConstant")
    private void adjustVolume(float deltaY) {
        mCenterLayout.setVisibility(View.VISIBLE);
        mTouchFlag = 1;
        if (mCurVolume == -1) {
            mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume < 0)
                mCurVolume = 0;
        }
        //将绝对位移最大定位为音量最大值
        double scaled = mMaxVolume * deltaY;
        // The change is mMaxVolume * deltaY * 2.2, truncated, on top of the volume at the press.
        // For example with a maximum of 15, a start of 5 and deltaY 0.2 this gives (int) 6.6 + 5 =
        // 11; the result is then clamped to 0 to mMaxVolume.
        float volume = (int) (scaled * 2.2) + mCurVolume;
        if (volume > mMaxVolume)
            volume = mMaxVolume;
        if (volume < 0)
            volume = 0;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        // The label shows the float value, for example "11.0".
        mTvVolumeBrightness.setText(String.valueOf(volume));
    }

    /**
     * Runs when the bottom bar's hide animation ends; it stops the progress loop and marks the
     * controls hidden.
     */
    private class HideAnimationListener implements EndCallback {
        final VideoControllerView owner;

        HideAnimationListener(VideoControllerView owner) {
            this.owner = owner;
        }

        @Override
        public void onEnd() {
            owner.mHandler.removeMessages(2);
            owner.mIsShowing = false;

        }
    }

    /**
     * Runs just before the top bar is drawn, when its height is known, and slides both bars in
     * from their off-screen offsets.
     */
    class ShowAnimationListener implements PreDrawCallback {
        final VideoControllerView owner;

        ShowAnimationListener(VideoControllerView owner) {
            this.owner = owner;
        }

        @Override
        public void onPreDraw(ViewAnimator viewAnimator) {
            viewAnimator
                    .builder()
                    .translation(-owner.mTopLayout.getHeight(), 0)
                    .duration(ANIMATE_TIME)
                    .then(owner.mBottomLayout)
                    .translation(owner.mBottomLayout.getHeight(), 0)
                    .duration(ANIMATE_TIME)
                    .onStart(new ShowStartListener(this));
        }

        class ShowStartListener implements StartCallback {
            final ShowAnimationListener owner;

            ShowStartListener(ShowAnimationListener owner) {
                this.owner = owner;
            }

            @Override
            public void onStart() {
                // The view counts as showing from the start of the animation, so the progress tick
                // sent next passes the mIsShowing test and keeps looping.
                owner.owner.mIsShowing = true;
                owner.owner.mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Posted by showInfo; it fades the info text to transparent over 200 ms and then sets it GONE.
     */
    class InfoHideRunnable implements Runnable {
        final VideoControllerView owner;

        InfoHideRunnable(VideoControllerView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            ViewAnimator.create(owner.mTvInfo).builder()
                    .alpha(0f)
                    .duration(200)
                    .onEnd(new InfoHideListener(this));
        }

        class InfoHideListener implements EndCallback {
            final InfoHideRunnable owner;

            InfoHideListener(InfoHideRunnable owner) {
                this.owner = owner;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onEnd() {
                owner.owner.mTvInfo.setVisibility(GONE);
            }
        }
    }

    /**
     * Replaces any earlier content with a fresh inflation, so view fields always refer to the
     * current layout; volume setup follows the binding.
     */
    private void setAnchorView(ViewGroup view) {
        mAnchorView = view;

        ViewGroup.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        removeAllViews();
        View v = inflateView();
        addView(v, frameParams);
        initVolumeControl();
    }

    /**
     * Ignores every message once the view has been collected or when there is no listener.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<VideoControllerView> mView;

        ControllerHandler(VideoControllerView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = mView.get();
            if (view == null || view.mMediaPlayerControlListener == null) {
                return;
            }

            int pos;

            switch (msg.what) {
                case 1:
                    view.animateHide();
                    return;

                case 2:
                    pos = view.updateProgress();
                    // The loop only continues while not dragging, shown and playing; show, the
                    // show animation and the end of a drag restart it.
                    if (!view.mIsDragging && view.mIsShowing && view.mMediaPlayerControlListener.isPlaying()) {
                        Message msg2 = obtainMessage(2);
                        // Aims the next tick at the next whole second of playback, for example at
                        // 12340 ms it waits 660 ms.
                        sendMessageDelayed(msg2, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing while locked or when seeking is disabled; the direction is chosen by the
     * caller, onTouchEvent passing deltaX > 0.
     */
    public void seekRelative(boolean forward) {

        if (!isLocked() && mCanSeekVideo) {
            if (forward) {
                seekForward();
            } else {
                seekBackward();
            }
        }
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Sets the bar to 0 and the play icon before seeking the player to the start; it needs bound
     * views and a listener.
     */
    public void resetPlayback() {
        mSeekBar.setProgress(0);
        mPauseButton.setImageResource(mPlayIcon);
        mMediaPlayerControlListener.seekTo(0);
    }

    @SuppressLint("WrongConstant")
    public void showInfo(String text) {
        mTvInfo.setVisibility(VISIBLE);
        mTvInfo.setAlpha(1);
        mTvInfo.setText(text);
        mInfoHandler.removeCallbacksAndMessages(null);
        mInfoHandler.postDelayed(new InfoHideRunnable(this),500);
    }

    /**
     * Passes each millisecond value to FileSizeFormatter as a decimal string and joins the two
     * results with " / ".
     */
    private String formatPosition(int cur, int dur) {
        return (FileSizeFormatter.format("" + cur) + " / " + FileSizeFormatter.format("" + dur));
    }

    /**
     * Straight-line distance between two points in pixels, converted to dp; for example a 9 by 12
     * px move is 15 px, 7.5 dp at density 2.0.
     */
    private float distanceDp(Context context, float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return pxToDp(context, (float) Math.sqrt(x * x + y * y));
    }

    /**
     * The indices are pointer indices within the event; with fewer than two pointers the spacing
     * is 0.
     */
    public float pointerSpacing(MotionEvent ev,int index1,int index2) {
        if(ev.getPointerCount() < 2) {
            return 0;
        }
        float x = ev.getX(index1) - ev.getX(index2);
        float y = ev.getY(index1) - ev.getY(index2);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * When showing, it queues a hide 100 ms from now in place of any pending one; otherwise it
     * runs show.
     */
    public void toggleVisibility() {
        if (isShowing()) {
            Message msg = mHandler.obtainMessage(1);
            mHandler.removeMessages(1);
            mHandler.sendMessageDelayed(msg, 100);
        } else {
            show();
        }
    }

    /**
     * Picks the pause icon while playing and the play icon otherwise; it does nothing before views
     * are bound or without a listener.
     */
    public void updatePauseButton() {
        if (mRootView == null || mPauseButton == null || mMediaPlayerControlListener == null) {
            return;
        }

        if (mMediaPlayerControlListener.isPlaying()) {
            mPauseButton.setImageResource(mPauseIcon);

        } else {
            mPauseButton.setImageResource(mPlayIcon);

        }
    }


    /**
     * 触摸事件
     *
     * @param event 触摸事件对象
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This branch runs only while a press recorded by ACTION_DOWN is in progress; mTouchX and
        // mTouchY keep the raw press point, so every delta is measured from the press, not from
        // the previous event.
        if (mTouchX != -1 && mTouchY != -1) {
            final float oldX = mTouchX;
            final float oldY = mTouchY;
            float deltaY = (event.getRawY() - oldY);
            float deltaX = (event.getRawX() - oldX);
            // Ratio of vertical to horizontal movement; above 2 the move is mostly vertical. With
            // no horizontal movement it is infinite, and with no movement at all it is NaN, which
            // fails every comparison.
            float absoluteMoveDistanceRate = Math.abs(deltaY / deltaX);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressStartTime = SystemClock.uptimeMillis();

                    mPressedX = event.getX();
                    mPressedY = event.getY();

                    //手指按下屏幕时记录最初始按下的坐标
                    mTouchX = event.getRawX();
                    mTouchY = event.getRawY();
                    //重置当前标识为-1
                    mTouchFlag = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Vertical moves with one finger go to volume or brightness unless a seek has
                    // already started in this gesture.
                    if (absoluteMoveDistanceRate > 2 && event.getPointerCount() == 1
                            && (mTouchFlag == 2 || mTouchFlag == 1 || mTouchFlag == -1)) {
                        //对滑动偏移量与手势灵敏度对比
                        if (Math.abs(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL)) >= 0.08) {
                        } else {
                            // Moves below the 0.08 threshold are left unhandled.
                            return false;
                        }
                        //对屏幕一分为二，左边控制亮度，右边控制音量
                        if (mCanControlVolume && event.getRawX() > DisplayMetricsHelper.getXDpi(mContext, DisplayMetricsHelper.PIXEL) / 2.0f) {
                            mIvVolumeBrightness.setImageDrawable(
                                    mContext.getResources().getDrawable(R.drawable.ic_volume));
                            // Screen Y grows downward, so flipping the sign makes an upward swipe
                            // raise the volume.
                            deltaY = -deltaY;
                            adjustVolume(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL));
                        }
                        if (mCanControlBrightness && event.getRawX() < DisplayMetricsHelper.getXDpi(mContext, DisplayMetricsHelper.PIXEL) / 2.0f) {
                            mIvVolumeBrightness.setImageDrawable(
                                    mContext.getResources().getDrawable(R.drawable.ic_brightness));
                            deltaY = -deltaY;
                            adjustBrightness(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL));
                            break;
                        }
                        // Reached for volume moves and when neither control applies to the touched
                        // half, so those events report unhandled.
                        return false;

                    } else if (Math.abs(deltaX) > 60 && event.getPointerCount() == 1
                            && (mTouchFlag == -1 || mTouchFlag == 0)) {
                        mTouchFlag = 0;
                        seekRelative(deltaX>0);
                    } else if (event.getPointerCount() == 2) {
                        // Pinch zoom is ignored while the controls are locked.
                        if(isLocked()) {
                            return false;
                        }
                        float newDistance = pointerSpacing(event, 0, 1);
                        // A shrink of more than the touch slop since the last zoom is reported as
                        // zoom-out, a growth of more than it as zoom-in. Within the slop nothing
                        // is reported and the spacing to compare with stays, so slow pinches add up.
                        if (newDistance - mPrimSecStartTouchDistance < -mViewScaledTouchSlop) {
                            mMediaPlayerControlListener.onPinchZoom("z_out");
                            mPrimSecStartTouchDistance = newDistance;
                        } else if (newDistance - mPrimSecStartTouchDistance > mViewScaledTouchSlop) {
                            mMediaPlayerControlListener.onPinchZoom("z_in");
                            mPrimSecStartTouchDistance = newDistance;
                        } else {
                            return true;
                        }
                    } else if (mTouchFlag == 0) {
                        // A seek once started goes on for the rest of the gesture.
                        seekRelative(deltaX>0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A press shorter than one second that moved less than 15 dp counts as a tap
                    // and shows or hides the controls.
                    if(SystemClock.uptimeMillis() - pressStartTime < 1000 && distanceDp(mContext,mPressedX,mPressedY,event.getX(),event.getY()) < 15) {
                        toggleVisibility();
                    }
                    // Clearing the press and captured values makes the next gesture start fresh.
                    mTouchX = -1;
                    mTouchY = -1;
                    mCurVolume = -1;
                    mCurBrightness = -1;
                    mCenterLayout.setVisibility(GONE);
                    if (mScrolling) {
                        mScrolling = false;
                        mMediaPlayerControlListener.start();
                        updatePauseButton();
                    }
                    break;
            }
        } else {
            // With no recorded press, deltaY stays 0, so the brightness and volume branch below
            // never reaches its threshold.
            float deltaY = 0;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressStartTime = SystemClock.uptimeMillis();

                    mPressedX = event.getX();
                    mPressedY = event.getY();

                    //手指按下屏幕时记录最初始按下的坐标
                    mTouchX = event.getRawX();
                    mTouchY = event.getRawY();
                    //重置当前标识为-1
                    mTouchFlag = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchFlag == 2) {
                        //对滑动偏移量与手势灵敏度对比
                        if (Math.abs(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL)) >= 0.08) {
                        } else {
                            return false;
                        }
                        //对屏幕一分为二，左边控制亮度，右边控制音量
                        if (event.getRawX() > DisplayMetricsHelper.getXDpi(mContext, DisplayMetricsHelper.PIXEL) / 2.0f) {
                            mIvVolumeBrightness.setImageDrawable(
                                    mContext.getResources().getDrawable(R.drawable.ic_volume));
                            deltaY = -deltaY;
                            adjustVolume(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL));
                        }
                        if (event.getRawX() < DisplayMetricsHelper.getXDpi(mContext, DisplayMetricsHelper.PIXEL) / 2.0f) {
                            mIvVolumeBrightness.setImageDrawable(
                                    mContext.getResources().getDrawable(R.drawable.ic_brightness));
                            deltaY = -deltaY;
                            adjustBrightness(deltaY / DisplayMetricsHelper.getYDpi(mContext, DisplayMetricsHelper.PIXEL));
                            break;
                        }
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Here every ACTION_UP toggles the controls, with no tap test.
                    toggleVisibility();
                    mTouchX = -1;
                    mTouchY = -1;
                    mCurVolume = -1;
                    mCurBrightness = -1;
                    mCenterLayout.setVisibility(GONE);
                    if (mScrolling) {
                        mScrolling = false;
                        mMediaPlayerControlListener.start();
                        updatePauseButton();
                    }
                    break;
            }
        }

        // every event handled to here records the current touch position and the spacing of the first two pointers
        mSecTouchX = event.getX();
        mSecTouchY = event.getY();
        mPrimSecStartTouchDistance = pointerSpacing(event, 0, 1);
        return true;
    }

    /**
     * Toggles the lock and re-shows the controls so the new state is visible and the hide timer
     * restarts.
     */
    class LockClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        LockClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        public void onClick(View v) {
            owner.toggleLock();
            owner.show();
        }
    }

    class ScreenSizeClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        ScreenSizeClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        public void onClick(View v) {
            // For example with the index at 1 the click sends "Crop" and sets the ic_stretch icon,
            // then the index moves to 2; at 3 it wraps to 0.
            if (owner.mScreenSizeIndex < 4) {
                owner.mMediaPlayerControlListener.onScreenSizeChanged(SCREEN_SIZES[owner.mScreenSizeIndex]);
                owner.mChangeScreenSizeButton.setImageResource(SCREEN_SIZE_ICONS[owner.mScreenSizeIndex]);
                owner.showInfo(SCREEN_SIZES[owner.mScreenSizeIndex]);
            }
            if (owner.mScreenSizeIndex == 3) {
                owner.mScreenSizeIndex = 0;
            } else {
                owner.mScreenSizeIndex++;
            }
            owner.show();
        }
    }

    class RotateClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        RotateClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        /**
         * Rotation itself is left to the listener; the controls are then re-shown.
         */
        public void onClick(View v) {
            owner.rotateScreen();
            owner.show();
        }
    }

    class PauseClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        PauseClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        public void onClick(View v) {
            owner.togglePlayback();
            owner.show();
        }
    }

    class BackClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        BackClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        /**
         * Only asks the listener to exit; the controls are not re-shown.
         */
        public void onClick(View v) {
            owner.mMediaPlayerControlListener.exitPlayer();
        }
    }

    class NextClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        NextClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        public void onClick(View v) {
            // Next and previous call the activity directly, not the MediaPlayerControl.
            owner.mContext.nextVideo();
            owner.show();
        }
    }
    class PreviousClickListener implements View.OnClickListener {
        final VideoControllerView owner;
        PreviousClickListener(VideoControllerView owner) {
            this.owner = owner;
        }
        public void onClick(View v) {
            owner.mContext.previousVideo();
            owner.show();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mSeekBar != null) {
            mSeekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
    /**
     * Although it holds an owner, its methods reach the enclosing view's fields directly.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final VideoControllerView owner;
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
             // show runs before the flag is set, so its progress update still runs; the loop is
             // then stopped while the thumb is held.
             show();
            mIsDragging = true;
            mHandler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clears the flag first so updateProgress and the restarted loop act again.
            mIsDragging = false;
            updateProgress();
            updatePauseButton();
            show();
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mMediaPlayerControlListener == null || !fromUser) {
                // We're not interested in programmatically generated changes to the progress bar's position.
                return;
            }
            // Maps the 0 to 1000 bar back to milliseconds, for example 250 of a 120000 ms video is
            // 30000 ms; the long product avoids int overflow.
            long newposition = ((long) progress * mMediaPlayerControlListener.getDuration()) / 1000L;
            mMediaPlayerControlListener.seekTo((int)newposition);
            if (mCurrentTime != null)
                mCurrentTime.setText(formatTime((int) newposition));
        }

        SeekBarListener(VideoControllerView owner) {
            this.owner = owner;
        }
    }

    /**
     * Stores the title only; it appears at the next updateProgress.
     */
    public void setVideoTitle(String title) {
        this.mVideoTitle = title;
    }

    /**
     * The interface used to allow the VideoControllerView to control the media state
     */
    @SuppressWarnings("unused")
    public interface MediaPlayerControl {

        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean isComplete();

        void toggleRotation();

        void exitPlayer();

        void onPinchZoom(String state);

        void onScreenSizeChanged(String state);

    }

    @SuppressWarnings("unused")
    public static class Builder {
        private Activity context;
        private boolean canSeekVideo = true;
        private boolean canControlVolume = true;
        private boolean canControlBrightness = true;
        private int playIcon = R.drawable.ic_play;
        private int pauseIcon = R.drawable.ic_pause;
        private int stretchIcon = R.drawable.ic_fit_screen;
        private int shrinkIcon = R.drawable.ic_100;
        private int exitIcon = R.drawable.ic_back;
        private int lockIcon = R.drawable.ic_lock_open;
        private int unlockIcon = R.drawable.ic_lock;
        private int nextVideoIcon = R.drawable.ic_next;
        private int previousVideoIcon = R.drawable.ic_previous;
        private String videoTitle = "";
        private MediaPlayerControl mediaPlayerControlListener;
        private ViewGroup anchorView;
        private SurfaceView surfaceView;

        public Builder(Activity context, MediaPlayerControl mediaPlayerControlListener) {
            this.context = context;
            this.mediaPlayerControlListener = mediaPlayerControlListener;
        }

        /**
         * Stores the anchor and builds the view, which adds itself to the anchor and starts
         * showing at once.
         */
        public VideoControllerView build(ViewGroup anchorView) {
            this.anchorView = anchorView;
            return new VideoControllerView(this);
        }

        public Builder setCanControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public Builder setCanControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        public Builder setCanSeekVideo(boolean canSeekVideo) {
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public Builder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder setVideoTitle(String title) {
            this.videoTitle = title;
            return this;
        }
    }
}
