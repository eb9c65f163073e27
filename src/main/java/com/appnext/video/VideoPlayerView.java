/*
 * A VideoView that reports its own start and pause calls to one optional PlaybackListener, after
 * VideoView has handled the change.
 */
package com.appnext.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView which provides custom callbacks that we use inside player.
 */
public final class VideoPlayerView extends VideoView {

    private PlaybackListener playbackListener;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public final void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    @Override
    public final void pause() {
        // The superclass call comes first, so onPause runs only after VideoView has handled the
        // pause.
        super.pause();
        if (playbackListener != null) {
            playbackListener.onPause();
        }
    }

    @Override
    public final void start() {
        // As with pause, onPlay fires only after VideoView's own start has returned.
        super.start();
        if (playbackListener != null) {
            playbackListener.onPlay();
        }
    }

    public interface PlaybackListener {

        void onPlay();

        void onPause();
    }
}
