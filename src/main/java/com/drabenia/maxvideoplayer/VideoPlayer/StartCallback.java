package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Callback invoked from the animator listener's onAnimationStart.
 */
public interface StartCallback {
    void onStart();
}
