package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Invoked from the listener's onAnimationCancel despite its onStart name.
 */
public interface CancelCallback {
    void onStart();
}
