package com.drabenia.maxvideoplayer;

/**
 * The ad settings that the splash and the application fetch, and the settings server's address.
 */
public class AdConfig {

    /**
     * The settings server's base address: the system property "maxvideoplayer.server" when set.
     */
    public static String SERVER_URL = System.getProperty("maxvideoplayer.server", "http://203.0.113.10/");

    /**
     * Mutable statics shared across the process. Every reader sees the last write, and no
     * synchronization guards them.
     */
    public static boolean isActive_adMob = true;
    public static boolean ADMOB_FETCH_IDS = false;
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String MOREAPPS = "";
    public static String STARTAPPAD = "";
    public static String PRIVACY_POLICY = "";
}
