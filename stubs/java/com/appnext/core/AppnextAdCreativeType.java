// Stand-in for the Appnext SDK: the kind of a loaded ad.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC, VIDEO
}
