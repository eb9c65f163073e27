package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * Callback invoked from the animator listener's onAnimationCancel.
 */
public interface CancelCallback {
    void onCancel();
}
