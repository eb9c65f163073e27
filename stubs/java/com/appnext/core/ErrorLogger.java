// Stand-in for the Appnext SDK: its error log, here Android's log.
package com.appnext.core;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.e("Appnext", "error", throwable);
    }
}
