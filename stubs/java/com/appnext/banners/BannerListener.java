// Stand-in for the Appnext SDK: the callbacks of a banner.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
