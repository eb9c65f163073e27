package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Callback invoked from the animator listener's onAnimationEnd.
 */
public interface EndCallback {
    void onEnd();
}
