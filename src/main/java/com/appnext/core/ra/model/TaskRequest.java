/*
 * Holds one scheduling request passed from RecentAppsScheduler to its concrete scheduler: the
 * action to run, an id, the argument bundle, a period and flex interval in milliseconds, and a
 * replace flag. Every field is set once in the constructor and is only read afterwards.
 */
package com.appnext.core.ra.model;

import android.os.Bundle;

import com.appnext.core.ra.services.RecentAppsConstants;

/**
 * Scheduling Task Request with all necessary details.
 */
public final class TaskRequest {

    private RecentAppsConstants.RecentAppAction action;
    private int id;
    private Bundle bundle;
    /**
     * Zero asks WorkManagerScheduler for one-time work. Any other value asks it for periodic work.
     */
    private long period;
    private long flexInterval;
    private boolean replace;

    public TaskRequest(RecentAppsConstants.RecentAppAction action, int id, Bundle bundle, long period, long flexInterval, boolean replace) {
        this.action = action;
        this.id = id;
        this.bundle = bundle;
        this.period = period;
        this.flexInterval = flexInterval;
        this.replace = replace;
    }

    public RecentAppsConstants.RecentAppAction getAction() {
        return this.action;
    }

    public int getId() {
        return this.id;
    }

    public long getPeriod() {
        return this.period;
    }

    public long getFlexInterval() {
        return this.flexInterval;
    }

    public boolean isReplace() {
        return this.replace;
    }

    public Bundle getBundle() {
        return this.bundle;
    }
}
