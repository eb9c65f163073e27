// Stand-in for the Facebook Audience Network SDK: no ad network has an ad here, so every load ends
// in "no fill", told to the listener on the main looper, never inside the loadAd call itself.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final Supplier<? extends AdListener> source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.get();
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
