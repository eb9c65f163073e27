package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Invoked from the listener's a method despite its onStart name.
 */
public interface CancelCallback {
    void onStart();
}
