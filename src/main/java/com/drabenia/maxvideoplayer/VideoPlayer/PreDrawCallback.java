package com.drabenia.maxvideoplayer.VideoPlayer;

/**
 * This interface used as a call back for pre draw execution.
 */
public interface PreDrawCallback {
    /**
     * Receives the animator whose view's pre-draw listener fired, exactly once.
     */
    void onPreDraw(ViewAnimator viewAnimator);
}
