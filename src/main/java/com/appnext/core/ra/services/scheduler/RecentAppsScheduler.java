/*
 * Builds TaskRequests for three recent-apps actions and leaves queuing, status checks and
 * cancellation to a subclass through four abstract hooks. Every request carries a bundle whose
 * "action" entry is the enum ordinal, and the services decode that entry back into the action.
 * Each action's name doubles as the tag used for lookups and cancellation. Storing recent apps
 * depends on config: unless a DownloadingConfig task is already active, a one-time config download
 * is chained ahead of the store task.
 */
package com.appnext.core.ra.services.scheduler;

import android.content.Context;
import android.os.Bundle;

import com.appnext.core.ra.model.TaskRequest;
import com.appnext.core.ra.services.RecentAppsConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Abstract class which hold the implementation of the scheduling system which will be integrate with each different scheduler.
 */
public abstract class RecentAppsScheduler {

    /**
     * Exposed to subclasses through getContext. WorkManagerScheduler obtains its WorkManager
     * instance from it.
     */
    private Context mContext;

    public RecentAppsScheduler(Context context) {
        this.mContext = context;
    }

    /**
     * The services index RecentAppAction.values() with this ordinal. Queued work that outlives a
     * reordering of the enum's constants would therefore run a different action.
     */
    private static Bundle createBundle(RecentAppsConstants.RecentAppAction action) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", action.ordinal());
        return bundle;
    }

    /**
     * Cancel schedule for sending Recently Apps.
     */

    public final void cancelSendRecentApps() {
        // Cancels by the action's name because every request for an action is tagged with that
        // name.
        this.cancelByTag(RecentAppsConstants.RecentAppAction.SendRA.name());
    }

    /**
     * Check if Downloading Config is run.
     */

    public final boolean isDownloadingConfigRunning() {
        return this.isTagRunning(RecentAppsConstants.RecentAppAction.DownloadingConfig.name());
    }

    /**
     * Create and schedule Sending Recent Apps task.
     */

    public final void scheduleSendRecentApps(long startIn) {
        RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.SendRA;
        // startIn becomes the period. WorkManagerScheduler turns the two-minute flex value into a
        // 120000 ms initial delay and raises any period below its 15-minute floor, so a startIn of
        // 60000 runs every 900000 ms.
        this.enqueue(new TaskRequest(
                action,
                action.hashCode(),
                createBundle(action),
                startIn,
                TimeUnit.MINUTES.toMillis(2),
                true
        ));
    }

    /**
     * Create and schedule Downloading config task.
     */

    public final void scheduleDownloadingConfig(long startIn) {
        RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.DownloadingConfig;
        // Here the flex value equals the period. With WorkManagerScheduler, a startIn of 3600000
        // gives an hourly period and also delays the first run by an hour.
        this.enqueue(new TaskRequest(
                        action,
                        action.hashCode(),
                        createBundle(action),
                        startIn,
                        startIn,
                        true
                )
        );
    }

    /**
     * Create and schedule Storing RA task.
     */

    public final void scheduleStoreRecentApps(ArrayList<String> arrayList) {
        RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.StoreRa;
        Bundle bundle = createBundle(action);
        // A null or empty list leaves more_data out of the bundle entirely. Otherwise the names
        // travel as one JSON array string, for example ["a","b"].
        if (arrayList != null && !arrayList.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (String name : arrayList) {
                jsonArray.put(name);
            }
            bundle.putString("more_data", jsonArray.toString());
        }
        // Yields 0 to 6 for the current time. For example, a millisecond count of 1000 gives 1000
        // % 7 = 6, so store requests get ids spread over seven values next to the action's hash.
        int randomId = (int) (System.currentTimeMillis() % 7L);
        // A period of 0 makes this one-time work that is not meant to replace earlier store
        // requests.
        TaskRequest taskRequest = new TaskRequest(
                action,
                action.hashCode() + randomId,
                bundle,
                0L,
                0L,
                false
        );

        RecentAppsConstants.RecentAppAction downloadingConfigAction = RecentAppsConstants.RecentAppAction.DownloadingConfig;
        // An active config task (running, or for WorkManagerScheduler also enqueued) means config
        // is already handled, so only the store task is queued.
        if (this.isTagRunning(downloadingConfigAction.name())) {
            this.enqueue(taskRequest);
        } else {
            // Otherwise a one-time config download goes first and the store task follows it in the
            // same chain, so storing waits for that download to finish.
            Bundle downloadBundle = createBundle(downloadingConfigAction);
            TaskRequest downloadTask = new TaskRequest(downloadingConfigAction,
                    downloadingConfigAction.hashCode(),
                    downloadBundle,
                    0L, 0L,
                    false
            );
            ArrayList<TaskRequest> chainRequests = new ArrayList<>();
            chainRequests.add(downloadTask);
            chainRequests.add(taskRequest);
            this.enqueueAll(chainRequests);
        }
    }

    protected final Context getContext() {
        return this.mContext;
    }

    /**
     * Schedule a task from the provided parameters @TaskRequest.
     */

    protected abstract void enqueue(TaskRequest taskRequest);

    /**
     * Check if the specific tagged task is running.
     */

    protected abstract boolean isTagRunning(String tag);

    /**
     * Cancel task by giving its tag.
     */

    protected abstract void cancelByTag(String tag);

    /**
     * Schedule batch of tasks.
     */

    protected abstract void enqueueAll(List<TaskRequest> tasks);
}
