// Stand-in for the Facebook Audience Network SDK (not served here): an ad that the listeners are told about.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
