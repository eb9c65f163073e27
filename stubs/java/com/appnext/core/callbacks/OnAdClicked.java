// Stand-in for the Appnext SDK (not served here): told when an ad is clicked.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
