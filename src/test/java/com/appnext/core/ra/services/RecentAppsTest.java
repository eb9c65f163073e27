/*
 * Drives the recent-apps scheduling through a real WorkManager, set up as it would be at process
 * start, then reads back what it stored and what the dispatcher logged. Pending works are found by
 * tag, and their stored specs are read from WorkManager's database, which shows uniqueness,
 * interval and input data. Works that ran are seen through the messages the dispatcher logs under
 * its tag, in the order they ran. The services are also driven directly, with an intent and with
 * job parameters, and a video view's listener is checked for its calls. setUp runs before each
 * test so that WorkManager exists when the scheduler is built.
 */
package com.appnext.core.ra.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.appnext.core.ra.operations.RecentAppsDispatcher;
import com.appnext.core.ra.services.scheduler.WorkManagerScheduler;
import com.appnext.video.VideoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {
    private Context context;
    private WorkManagerScheduler scheduler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The host's part: Android starts the manifest's providers with the process, and with them
        // WorkManager; each test is a new process, so the last one's WorkManager goes.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        // Both WorkManager singletons are cleared as well; left set, getInstance would keep
        // handing back the earlier test's instance and its database.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.drabenia.maxvideoplayer.androidx-startup");
        scheduler = new WorkManagerScheduler(context);
    }

    /** The works with the tag that are neither finished nor cancelled. */
    private List<WorkInfo> pending(String tag) throws Exception {
        List<WorkInfo> pending = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            // A cancelled work counts as finished, so a cancelled tag comes back empty here, while
            // enqueued, blocked and running works stay in the list.
            if (!info.getState().isFinished()) {
                pending.add(info);
            }
        }
        return pending;
    }

    /** The stored work, read off the main thread as WorkManager's database asks. */
    private WorkSpec spec(WorkInfo info) throws Exception {
        // get() blocks the test until the query on the worker thread has returned the stored row
        // for this work's id.
        return Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(context)
                .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
    }

    private static List<String> dispatched() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps messages in the order they were logged, so this list shows the order in
        // which actions reached the dispatcher; the tests expect each one as the action name, a
        // space, then the data or null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RecentAppsDispatcher.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void sendRecentAppsIsOneUniquePeriodicWorkOfAtLeastFifteenMinutes() throws Exception {
        scheduler.scheduleSendRecentApps(TimeUnit.MINUTES.toMillis(5));
        // Scheduling twice still leaves one pending work, so the work is kept under a unique name
        // and not added a second time.
        scheduler.scheduleSendRecentApps(TimeUnit.MINUTES.toMillis(5));
        List<WorkInfo> works = pending("SendRA");
        assertEquals(1, works.size());
        // Five minutes is below WorkManager's fifteen-minute floor for periodic work, so the
        // stored interval is that floor, not the value asked for.
        assertEquals(TimeUnit.MINUTES.toMillis(15), spec(works.get(0)).intervalDuration);
        // The action travels as the enum's ordinal under "action"; a default of -1 makes a missing
        // key fail the check.
        assertEquals(RecentAppsConstants.RecentAppAction.SendRA.ordinal(), spec(works.get(0)).input.getInt("action", -1));

        scheduler.cancelSendRecentApps();
        assertTrue(pending("SendRA").isEmpty());
    }

    @Test
    public void downloadingConfigIsOneUniquePeriodicWorkAndCountsAsRunning() throws Exception {
        // Nothing is scheduled yet in this fresh WorkManager, so the config download must not
        // count as running.
        assertFalse(scheduler.isDownloadingConfigRunning());
        scheduler.scheduleDownloadingConfig(TimeUnit.MINUTES.toMillis(30));
        scheduler.scheduleDownloadingConfig(TimeUnit.MINUTES.toMillis(30));
        List<WorkInfo> works = pending("DownloadingConfig");
        assertEquals(1, works.size());
        // Thirty minutes is above the floor, so it is stored as given.
        assertEquals(TimeUnit.MINUTES.toMillis(30), spec(works.get(0)).intervalDuration);
        assertTrue(scheduler.isDownloadingConfigRunning());
    }

    @Test
    public void storedRecentAppsRunAfterANewConfigDownloadThroughTheDispatcher() throws Exception {
        scheduler.scheduleStoreRecentApps(new ArrayList<>(Arrays.asList("com.a", "com.b")));
        // The works run on WorkManager's own threads, so the test polls: on each pass it idles the
        // main looper and sleeps 50 ms, until two messages arrive or ten seconds pass; the
        // assertion then fails on a timeout, on extra messages or on the wrong order.
        long end = System.currentTimeMillis() + 10000;
        while (dispatched().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // With no config download running, storing first sets one off, and the store action runs
        // after it with the package names as a JSON array.
        assertEquals(Arrays.asList("DownloadingConfig null", "StoreRa [\"com.a\",\"com.b\"]"), dispatched());
    }

    @Test
    public void storedRecentAppsFollowARunningConfigDownloadWithoutANewOne() throws Exception {
        scheduler.scheduleDownloadingConfig(TimeUnit.MINUTES.toMillis(30));
        scheduler.scheduleStoreRecentApps(new ArrayList<>(Arrays.asList("com.a")));
        // Every DownloadingConfig work is counted here, finished ones included, so storing while
        // one is already scheduled must add none.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosByTag("DownloadingConfig").get().size());
        List<WorkInfo> store = WorkManager.getInstance(context).getWorkInfosByTag("StoreRa").get();
        assertEquals(1, store.size());
        assertEquals("[\"com.a\"]", spec(store.get(0)).input.getString("more_data"));
    }

    @Test
    public void eachServiceRunsTheActionItIsHanded() {
        Intent intent = new Intent().putExtra("action", RecentAppsConstants.RecentAppAction.SendRA.ordinal());
        // onHandleIntent is called by hand with the same intent, so the action runs on the test
        // thread and its message is logged before the assert.
        Robolectric.buildService(RecentAppsIntentService.class, intent).create().get().onHandleIntent(intent);
        assertEquals(Arrays.asList("SendRA null"), dispatched());

        PersistableBundle extras = new PersistableBundle();
        extras.putInt("action", RecentAppsConstants.RecentAppAction.StoreRa.ordinal());
        extras.putString("more_data", "[\"com.c\"]");
        // The job parameters are built by reflection from the job id and the extras, with null,
        // zero or false for every other argument; the extras carry the action and its data under
        // the same keys the intent used.
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(android.os.IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, RecentAppsJobIntentService.JOB_ID),
                ClassParameter.from(PersistableBundle.class, extras), ClassParameter.from(Bundle.class, null),
                ClassParameter.from(android.content.ClipData.class, null), ClassParameter.from(int.class, 0),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(android.net.Uri[].class, null),
                ClassParameter.from(String[].class, null), ClassParameter.from(android.net.Network.class, null));
        RecentAppsJobIntentService job = Robolectric.buildService(RecentAppsJobIntentService.class).create().get();
        job.onStartJob(params);
        // The log still holds the intent service's message, so the job's message comes after it.
        assertEquals(Arrays.asList("SendRA null", "StoreRa [\"com.c\"]"), dispatched());
        // The shadow records a jobFinished call, so the job ended itself once its action had run.
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void videoPlayerViewTellsItsListenerOfPlayAndPause() {
        List<String> told = new ArrayList<>();
        VideoPlayerView view = new VideoPlayerView(context);
        view.setPlaybackListener(new VideoPlayerView.PlaybackListener() {
            @Override
            public void onPlay() {
                told.add("play");
            }

            @Override
            public void onPause() {
                told.add("pause");
            }
        });
        // start and then pause on the view must each reach the listener once, in that order.
        view.start();
        view.pause();
        assertEquals(Arrays.asList("play", "pause"), told);
    }
}
