/*
 * Runs a recent-apps action on the intent service's worker thread. It reads the action's ordinal
 * from the intent extras, maps it back to RecentAppAction, and hands the extras to the operation
 * the dispatcher returns.
 */
package com.appnext.core.ra.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.core.ra.operations.RecentAppsDispatcher;

/**
 * Intent service to handle all possible actions in Recently Apps.
 */
public class RecentAppsIntentService extends IntentService {

    public RecentAppsIntentService() {
        super("RecentAppsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            // An intent without extras, or with an out-of-range ordinal, throws here, and the
            // catch below drops that intent silently.
            RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.values()[extras.getInt("action")];
            RecentAppsDispatcher.getOperation(getApplicationContext(), action, extras).execute();
        } catch (Throwable ignore) {
        }
    }
}
