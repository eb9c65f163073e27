// Stand-in for the Appnext SDK: no ad network has an ad here, so every load ends in "No Ads",
// told on the main looper, never inside the loadAd call itself.
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
