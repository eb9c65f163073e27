// Stand-in for the ad SDKs' shared start-up helper (not served here): the application calls it
// from attachBaseContext; the stand-in SDKs need no start-up.
package support.helper;

import android.app.Application;

public final class AdSdkHelper {
    private AdSdkHelper() {
    }

    public static void init(Application application) {
    }
}
