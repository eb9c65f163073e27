package com.drabenia.maxvideoplayer.VideoPlayer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayMetricsHelper {
    public static final String DPI = "dpi";
    public static final String PIXEL = "pixel";

    // "dpi" yields the vertical dpi and "pixel" the height in pixels; any other unit yields -1.
    public static float getYDpi(Context context, String unit) {
        // Metrics are re-read on every call, so no value is cached across rotation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Stays -1 for any unit other than the two constants, so callers must check for a negative
        // result.
        float value = -1.0f;
        if (unit.equals(PIXEL)) {
            value = displayMetrics.heightPixels;
        } else if (unit.equals(DPI)) {
            value = displayMetrics.ydpi;
        }
        return value;
    }

    // "dpi" yields the horizontal dpi and "pixel" the width in pixels; any other unit yields -1.
    public static float getXDpi(Context context, String unit) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        float value = -1.0f;
        if (unit.equals(PIXEL)) {
            value = displayMetrics.widthPixels;
        } else if (unit.equals(DPI)) {
            value = displayMetrics.xdpi;
        }
        return value;
    }
}
