// Stand-in for Google Mobile Ads: a banner's size.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
