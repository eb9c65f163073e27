// Stand-in for Google Mobile Ads: no ad network has an ad here, so every load ends in "no fill",
// told to the listener on the main looper, never inside the loadAd call itself.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    private NoFill() {
    }

    static void report(final Supplier<AdListener> source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.get();
                if (listener != null) {
                    listener.onAdFailedToLoad(LoadAdError.ERROR_CODE_NO_FILL);
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL));
                }
            }
        });
    }
}
