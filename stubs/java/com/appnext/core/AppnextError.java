// Stand-in for the Appnext SDK: the error a failed load reports.
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";

    public AppnextError(String errorMessage) {
    }
}
