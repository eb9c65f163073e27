// Stand-in for the Appnext SDK: the JobService base of its operations; onStartJob runs
// onRunJob, and finishJob tells the system that the job is done.
package com.appnext.base;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class AppnextOperationJobService extends JobService {
    public abstract int onRunJob(JobParameters params);

    @Override
    public boolean onStartJob(JobParameters params) {
        onRunJob(params);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    protected void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
