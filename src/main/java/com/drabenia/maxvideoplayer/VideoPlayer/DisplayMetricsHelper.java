package com.drabenia.maxvideoplayer.VideoPlayer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayMetricsHelper {
    public static final String DPI = "dpi";
    public static final String PIXEL = "pixel";

    // "dpi" yields the vertical dpi and "pixel" the height in pixels; any other unit yields -1.
    public static float getYDpi(Context context, String str) {
        // Metrics are re-read on every call, so no value is cached across rotation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Stays -1 for any unit other than the two constants, so callers must check for a negative
        // result.
        float f = -1.0f;
        // The equals check after each hash match guards against a different string sharing that
        // hash code.
        int hashCode = str.hashCode();
        if (hashCode != 99677) {
            if (hashCode == 106680966 && str.equals(PIXEL)) {
                f = displayMetrics.heightPixels;
            }
        } else if (str.equals("dpi")) {
            f = displayMetrics.ydpi;
        }
        return f;
    }

    // "dpi" yields the horizontal dpi and "pixel" the width in pixels; any other unit yields -1.
    public static float getXDpi(Context context, String str) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        float f = -1.0f;
        int hashCode = str.hashCode();
        if (hashCode != 99677) {
            if (hashCode == 106680966 && str.equals(PIXEL)) {
                f = displayMetrics.widthPixels;
            }
        } else if (str.equals("dpi")) {
            f = displayMetrics.xdpi;
        }
        return f;
    }
}
