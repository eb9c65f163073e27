package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Callback invoked from the animator listener's c method.
 */
public interface StartCallback {
    void onStart();
}
