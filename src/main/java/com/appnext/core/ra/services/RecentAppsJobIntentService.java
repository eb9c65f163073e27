/*
 * Job-service counterpart of RecentAppsIntentService. It decodes the action ordinal from the job's
 * persistable extras, converts them to a Bundle for the dispatcher, runs the operation, and then
 * finishes the job whatever the outcome.
 */
package com.appnext.core.ra.services;

import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.appnext.base.AppnextOperationJobService;
import com.appnext.base.utils.BundleConverter;
import com.appnext.core.ra.operations.RecentAppsDispatcher;

public class RecentAppsJobIntentService extends AppnextOperationJobService {

    static final String DATA = "data";
    static final int JOB_ID = 1000;

    private void runQuietly(JobParameters params) {
        try {
            this.finishJob(params);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public int onRunJob(JobParameters params) {
        try {
            PersistableBundle extras = params.getExtras();
            // A missing or out-of-range ordinal throws and is swallowed, so the job still reaches
            // finishJob below.
            RecentAppsConstants.RecentAppAction action = RecentAppsConstants.RecentAppAction.values()[extras.getInt("action")];
            Bundle bundle = BundleConverter.toBundle(extras);
            RecentAppsDispatcher.getOperation(this.getApplicationContext(), action, bundle).execute();
        } catch (Throwable ignore) {
        }
        // Runs whether or not the operation succeeded. A failure inside finishJob is swallowed
        // too.
        runQuietly(params);
        return 0;
    }
}
