package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Callback invoked from the animator listener's b method.
 */
public interface EndCallback {
    void onEnd();
}
