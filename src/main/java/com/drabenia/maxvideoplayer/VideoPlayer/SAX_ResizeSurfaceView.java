package com.drabenia.maxvideoplayer.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The video's surface, sized inside its area by the screen-size mode and zoomed in steps.
 */
public class SAX_ResizeSurfaceView extends SurfaceView {

    /**
     * Zoom runs from 50 to 300 percent in steps of 10, starting at 100.
     */
    private static final int ZOOM_STEP = 10;
    private static final int ZOOM_MIN = 50;
    private static final int ZOOM_MAX = 300;

    private int zoomPercentage = 100;

    public SAX_ResizeSurfaceView(Context context) {
        super(context);
    }

    public SAX_ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "Fit Screen" keeps the whole video inside the area, "Crop" fills the area and cuts the
     * overflow, both keeping the video's shape; "Stretch" fills the area; "100%" is the video's
     * own size. Resets the zoom.
     */
    public void adjustSize(float areaWidth, float areaHeight, int videoWidth, int videoHeight, String mode) {
        zoomPercentage = 100;
        applySize(areaWidth, areaHeight, videoWidth, videoHeight, mode);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    /**
     * "z_in" enlarges the mode's size a step, "z_out" shrinks it a step.
     */
    public void zoom(float areaWidth, float areaHeight, int videoWidth, int videoHeight, String mode, String direction) {
        // Any other direction leaves the zoom as it is and only reapplies the mode.
        if ("z_in".equals(direction)) {
            zoomPercentage = Math.min(ZOOM_MAX, zoomPercentage + ZOOM_STEP);
        } else if ("z_out".equals(direction)) {
            zoomPercentage = Math.max(ZOOM_MIN, zoomPercentage - ZOOM_STEP);
        }
        applySize(areaWidth, areaHeight, videoWidth, videoHeight, mode);
    }

    public int getZoomPercentage() {
        return zoomPercentage;
    }

    private void applySize(float areaWidth, float areaHeight, int videoWidth, int videoHeight, String mode) {
        // A zero or unknown video size would divide by zero, so the current size is kept.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float width = videoWidth;
        float height = videoHeight;
        float widthScale = areaWidth / videoWidth;
        float heightScale = areaHeight / videoHeight;
        if ("Fit Screen".equals(mode)) {
            // Example: area 1080x1920, video 1920x1080 give scales 0.5625 and 1.778. Fit takes
            // 0.5625 for 1080x607.5, and Crop takes 1.778 for 3413x1920.
            float scale = Math.min(widthScale, heightScale);
            width = videoWidth * scale;
            height = videoHeight * scale;
        } else if ("Crop".equals(mode)) {
            float scale = Math.max(widthScale, heightScale);
            width = videoWidth * scale;
            height = videoHeight * scale;
        } else if ("Stretch".equals(mode)) {
            width = areaWidth;
            height = areaHeight;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(width * zoomPercentage / 100f), Math.round(height * zoomPercentage / 100f), Gravity.CENTER);
        setLayoutParams(params);
    }
}
