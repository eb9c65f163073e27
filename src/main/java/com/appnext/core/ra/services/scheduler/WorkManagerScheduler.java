/*
 * Implements the scheduler hooks on WorkManager. Every request runs RecentAppsWorkManagerService
 * with input data holding the action ordinal and an optional more_data string. Each action's name
 * is both its tag and its unique work name, so a new periodic request replaces the previous
 * schedule for that action, while one-time requests are appended after earlier ones. enqueueAll
 * instead builds an unnamed chain in list order, and isTagRunning blocks on a WorkManager query to
 * report whether tagged work is pending or running.
 */
package com.appnext.core.ra.services.scheduler;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.appnext.core.ErrorLogger;
import com.appnext.core.ra.model.TaskRequest;
import com.appnext.core.ra.services.RecentAppsWorkManagerService;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Scheduling system using the Work Manager library by google
 */
public final class WorkManagerScheduler extends RecentAppsScheduler {

    /**
     * WorkManager's floor for periodic work. Shorter positive periods and negative ones are raised
     * to it.
     */
    private static final int MIN_PERIOD_MS = 1000 * 60 * 15; // Minimum 15m period in ms.

    public WorkManagerScheduler(Context context) {
        super(context);
    }

    /**
     * Copies only the two keys the services read. Any exception, such as the one from a null
     * bundle, yields null instead of propagating.
     */
    private static Data toWorkData(Bundle taskArguments) {
        try {
            Data.Builder builder = new Data.Builder();
            builder.putInt(
                    "action",
                    taskArguments.getInt("action")
            );
            String moreData = taskArguments.getString("more_data");
            builder.putString("more_data", moreData);
            return builder.build();
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void enqueue(TaskRequest task) {
        try {
            Data taskData = toWorkData(task.getBundle());
            String taskId = task.getAction().name();
            // Zero selects one-time work below. Any other value, including a negative one, becomes
            // periodic work.
            if (task.getPeriod() != 0L) {
                long actualPeriod = task.getPeriod();
                // Negative periods and positive ones under 15 minutes become 900000 ms. For
                // example, 60000 is raised to 900000, while 3600000 is kept.
                if (task.getPeriod() < 0L || task.getPeriod() > 0L && task.getPeriod() < MIN_PERIOD_MS) {
                    actualPeriod = MIN_PERIOD_MS;
                }

                // Only periodic work waits for a connected network. The one-time requests here and
                // in enqueueAll carry no constraints.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                PeriodicWorkRequest.Builder periodicRequestBuilder = new PeriodicWorkRequest.Builder(
                        RecentAppsWorkManagerService.class,
                        actualPeriod,
                        TimeUnit.MILLISECONDS
                ).setConstraints(constraints).setInputData(taskData).addTag(taskId);

                // The flex value serves as a first-run delay of at least one minute. SendRA's
                // 120000 stays 120000, while 30000 would become 60000.
                if (task.getFlexInterval() > 0L) {
                    periodicRequestBuilder.setInitialDelay(Math.max(task.getFlexInterval(), TimeUnit.MINUTES.toMillis(1L)), TimeUnit.MILLISECONDS);
                }
                // REPLACE under the action's name drops any earlier schedule for the same action,
                // so rescheduling restarts its timing from this request.
                WorkManager.getInstance(this.getContext()).enqueueUniquePeriodicWork(taskId, ExistingPeriodicWorkPolicy.REPLACE, periodicRequestBuilder.build());
            } else {
                OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(RecentAppsWorkManagerService.class)
                        .setInputData(taskData).addTag(taskId).build();
                // APPEND queues this request after any unfinished work under the same name instead
                // of replacing it, so repeated store requests run one after another.
                WorkManager.getInstance(this.getContext()).enqueueUniqueWork(taskId, ExistingWorkPolicy.APPEND, oneTimeRequest);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final boolean isTagRunning(String tag) {
        try {
            // get() waits for WorkManager's answer on the calling thread.
            Future<List<WorkInfo>> info = WorkManager.getInstance(this.getContext()).getWorkInfosByTag(tag);
            List<WorkInfo> jobs = info.get();
            if (null == jobs) {
                return false;
            }
            for (WorkInfo job : jobs) {
                // ENQUEUED counts as running, so a periodic task that is only waiting for its next
                // run also makes this return true.
                if (job.getState() == WorkInfo.State.RUNNING || job.getState() == WorkInfo.State.ENQUEUED) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        // Reached both when no tagged work matches and when the query fails.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void cancelByTag(String tag) {
        WorkManager.getInstance(this.getContext()).cancelAllWorkByTag(tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void enqueueAll(List<TaskRequest> tasks) {
        // Stays null for an empty list, in which case nothing is enqueued.
        WorkContinuation continuation = null;
        int size = tasks.size();
        for (int index = 0; index < size; index++) {
            TaskRequest task = tasks.get(index);
            Data taskData = toWorkData(task.getBundle());
            OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(RecentAppsWorkManagerService.class)
                    .setInputData(taskData).addTag(task.getAction().name()).build();
            // The first request starts the chain. Each later request runs only after the one
            // before it finishes successfully.
            if (index == 0) {
                continuation = WorkManager.getInstance(this.getContext()).beginWith(oneTimeRequest);
            } else {
                continuation = continuation.then(oneTimeRequest);
            }
        }

        if (null != continuation) {
            continuation.enqueue();
        }
    }
}
