// Stand-in for the StartApp SDK: its automatic interstitials, which never have an ad here.
package com.startapp.android.publish.adsCommon;

public final class StartAppAd {
    private StartAppAd() {
    }

    public static void enableAutoInterstitial() {
    }
}
