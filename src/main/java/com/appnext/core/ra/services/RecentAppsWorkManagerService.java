/*
 * Runs one Recently Apps action in the background. It reads the action ordinal and the "more_data"
 * string from the work input, packs them into a Bundle under the same keys, and runs the operation
 * the dispatcher returns for that action. Any throwable is swallowed, and the work reports success
 * either way.
 */
package com.appnext.core.ra.services;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.appnext.core.ra.operations.RecentAppsDispatcher;

/**
 * Worker that runs a Recently Apps action scheduled through the Work Manager.
 */
public class RecentAppsWorkManagerService extends Worker {

    public RecentAppsWorkManagerService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Data input = getInputData();
            // A missing "action" key gives ordinal 0, which is SendRA. An ordinal outside 0 to 2
            // throws an index error, which the catch below absorbs.
            RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.values()[input.getInt("action", 0)];
            Bundle bundle = new Bundle();
            bundle.putInt("action", action.ordinal());
            bundle.putString("more_data", input.getString("more_data"));
            RecentAppsDispatcher.getOperation(getApplicationContext(), action, bundle).execute();
        } catch (Throwable ignore) {
        }
        return Result.success();
    }
}
