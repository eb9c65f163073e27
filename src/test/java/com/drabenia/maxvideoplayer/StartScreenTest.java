/*
 * Walks the screens that follow the splash: the start screen with its grid of promoted apps, the
 * exit screen, the second start screen, and the main screen with its two list tabs. Each test
 * reaches the start screen through a real splash run, so the settings and promoted apps come from
 * the local settings server that setUp restores. Results are read from started intents, view
 * visibility, and the server's click and launch counters. TestServer.waitUntil idles the main
 * looper while the app's background work finishes.
 */
package com.drabenia.maxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.maxvideoplayer.Activity.SAX_MainActivity;
import com.drabenia.maxvideoplayer.folders.FolderFragment;
import com.drabenia.maxvideoplayer.folders.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private SettingsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** The start screen as the splash opens it, once its settings and promoted apps are loaded. */
    private SAX_Start_Activity startScreen() {
        // Waits until the application has its settings, the exit list holds four apps and grid
        // position 0 is bound, so callers can read cells at once.
        Intent intent = TestServer.runSplash();
        SAX_Start_Activity start = Robolectric.buildActivity(SAX_Start_Activity.class, intent).setup().get();
        TestServer.waitUntil(5, () -> !SAX_MyApplication.xnsvideo_data.isEmpty()
                && SAX_Start_Activity.AdData.getArrAdDataExit().size() == 4 && gridCell(start, 0) != null);
        return start;
    }

    private static View gridCell(SAX_Start_Activity start, int position) {
        RecyclerView grid = start.findViewById(R.id.ad_recycle_view);
        // A RecyclerView binds holders only during layout, so the grid is measured and laid out at
        // a fixed 1080x1600 before a holder is asked for. A position that was not laid out gives
        // null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String startedClass(ShadowActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started activity.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gridShowsThePromotedAppsAndATapOpensTheStorePageAndCounts() {
        SAX_Start_Activity start = startScreen();
        RecyclerView grid = start.findViewById(R.id.ad_recycle_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        View cell = gridCell(start, 1);
        assertEquals("Photo Editor", ((TextView) cell.findViewById(R.id.appname)).getText().toString());

        cell.performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals("market://details?id=com.example.photoeditor", store.getDataString());
        // The click reaches the server's counter after performClick returns, so the count is
        // polled for up to 5 seconds.
        TestServer.waitUntil(5, () -> server.clickCount(TestServer.PACKAGE, "com.example.photoeditor") == 1);
    }

    @Test
    public void serverDownGivesTheApplicationTheSplashsSettingsAndBackStillWorks() {
        AdConfig.SERVER_URL = "http://127.0.0.1:1/";
        SAX_Start_Activity start = Robolectric.buildActivity(SAX_Start_Activity.class, TestServer.runSplash()).setup().get();
        TestServer.waitUntil(5, () -> !SAX_MyApplication.xnsvideo_data.isEmpty());
        // Empty is the value the splash keeps when the server cannot be reached, and the
        // application is expected to receive it.
        assertEquals("", SAX_MyApplication.xnsvideo_data.get(0).taptostartbackmode);
        start.onBackPressed();
        assertFalse(start.isFinishing());
    }

    @Test
    public void firstLaunchIsCountedOnce() {
        startScreen();
        TestServer.waitUntil(5, () -> server.launchCount(TestServer.PACKAGE) == 1);
        // The server is not reset between the two runs, so the second launch must leave the count
        // at 1.
        startScreen();
        // With a condition that already holds, waitUntil skips its loop and only idles the main
        // looper once before the count is read.
        TestServer.waitUntil(1, () -> true);
        assertEquals(1, server.launchCount(TestServer.PACKAGE));
    }

    @Test
    public void tapToStartNeedsANetwork() {
        SAX_Start_Activity start = startScreen();
        start.findViewById(R.id.lin_start).performClick();
        assertEquals(SAX_Start_ActivityTWO.class.getName(), startedClass(shadowOf(start)));

        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same tap must start nothing and show the toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start.findViewById(R.id.lin_start).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenWhoseYesClosesTheStartScreenAndNoReturns() {
        SAX_Start_Activity start = startScreen();
        start.onBackPressed();
        Intent exitIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SAX_AdViewExit.class.getName(), exitIntent.getComponent().getClassName());

        SAX_AdViewExit exit = Robolectric.buildActivity(SAX_AdViewExit.class, exitIntent).setup().get();
        assertEquals(4, ((RecyclerView) exit.findViewById(R.id.exit_recycle_view)).getAdapter().getItemCount());
        // No finishes only the exit screen. Yes, pressed on a fresh exit screen built from the
        // same intent, must finish the start screen within 2 seconds.
        exit.findViewById(R.id.btn_no).performClick();
        TestServer.waitUntil(1, () -> true);
        assertTrue(exit.isFinishing());
        assertFalse(start.isFinishing());

        exit = Robolectric.buildActivity(SAX_AdViewExit.class, exitIntent).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        TestServer.waitUntil(2, start::isFinishing);
    }

    @Test
    public void offSlotsHideAndTheGameButtonFollowsItsSetting() {
        SAX_Start_Activity start = startScreen();
        assertEquals(View.GONE, start.findViewById(R.id.startonenativelayout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout1).getVisibility());
        View games = start.findViewById(R.id.gamesope);
        assertEquals(View.VISIBLE, games.getVisibility());
        games.performClick();
        Intent tab = shadowOf(start).getNextStartedActivity();
        assertEquals("http://127.0.0.1/games", tab.getDataString());

        // The new value is picked up by a second run of the splash and start screen. The wait
        // covers the button being hidden only after the settings arrive.
        server.setSetting(TestServer.PACKAGE, "check_gamezop_btn", "off");
        View shownAgain = startScreen().findViewById(R.id.gamesope);
        TestServer.waitUntil(5, () -> shownAgain.getVisibility() == View.GONE);
    }

    @Test
    public void secondStartScreenOpensTheMainScreenWhoseTabsSwitchTheLists() {
        // Run only to load the settings; the second start screen is built without the splash's
        // intent.
        TestServer.runSplash();
        SAX_Start_ActivityTWO two = Robolectric.buildActivity(SAX_Start_ActivityTWO.class).setup().get();
        two.findViewById(R.id.btn_start).performClick();
        Intent mainIntent = shadowOf(two).getNextStartedActivity();
        assertEquals(SAX_MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        SAX_MainActivity main = Robolectric.buildActivity(SAX_MainActivity.class, mainIntent).setup().get();
        assertTrue(shown(main) instanceof FolderFragment);
        ListView folders = shown(main).getView().findViewById(R.id.listview);
        // The folder list gets its adapter after setup, so it is polled.
        TestServer.waitUntil(2, () -> folders.getAdapter() != null);
        main.findViewById(R.id.tab_videos).performClick();
        TestServer.waitUntil(2, () -> shown(main) instanceof VideoListFragment);
        main.findViewById(R.id.tab_folders).performClick();
        TestServer.waitUntil(2, () -> shown(main) instanceof FolderFragment);
    }

    private static Fragment shown(SAX_MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
