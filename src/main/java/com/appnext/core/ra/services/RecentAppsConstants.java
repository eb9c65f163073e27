package com.appnext.core.ra.services;

/**
 * Constants of the Recently Apps tasks.
 */
public final class RecentAppsConstants {

    private RecentAppsConstants() {
    }

    /**
     * The actions a task runs; a task's "action" holds the ordinal.
     */
    public enum RecentAppAction {
        /**
         * Tasks store the ordinal, so add new actions only at the end; reordering changes what
         * stored tasks mean.
         */
        SendRA,
        DownloadingConfig,
        StoreRa
    }
}
