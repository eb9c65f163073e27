/*
 * Runs the folder list, a folder's videos and the all-videos tab against a media store that
 * TestMedia fills with three files in two temporary folders. Lists load off the main thread, so
 * each test waits for the adapter before it reads rows. Selections go through the list's
 * multi-choice action mode, whose menu items open the details and delete dialogs. On confirm, a
 * delete's background work runs at once, and then the files on disk and the rows in the store are
 * checked. Opening a video needs the write-settings app op, which setUp allows and one test takes
 * away.
 */
package com.drabenia.maxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.maxvideoplayer.Activity.SAX_MainActivity;
import com.drabenia.maxvideoplayer.Activity.SAX_VideoActivity;
import com.drabenia.maxvideoplayer.Activity.SAX_VideoPlayActivity;
import com.drabenia.maxvideoplayer.model.VideoItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersAndVideosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private TestMedia media;
    private File movies;
    private File camera;
    private File a;
    private File b;
    private File c;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.loadSettings();
        media = TestMedia.register();
        movies = tmp.newFolder("Movies");
        camera = tmp.newFolder("Camera");
        // Movies holds a (1048576 bytes, 90000 ms) and b (524288 bytes, 3725000 ms); Camera holds
        // c (2048 bytes, 1000 ms).
        a = media.addVideo(movies, "a.mp4", 1048576, 90000);
        b = media.addVideo(movies, "b.mp4", 524288, 3725000);
        c = media.addVideo(camera, "c.mp4", 2048, 1000);
        allowWriteSettings(true);
    }

    private static void allowWriteSettings(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED refuses the write-settings op for this app's uid and package, and
        // MODE_ALLOWED grants it.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), TestServer.PACKAGE,
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static ListView loadedList(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        // The adapter is set only once loading has ended, so its presence marks a loaded list.
        TestServer.waitUntil(5, () -> list.getAdapter() != null);
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        // The row is built from the adapter with no recycled view, so it can be read even when it
        // is not laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Checks the rows in the list's selection mode, then taps the contextual menu item. */
    private static Dialog selectAndTap(ListView list, int menuItem, int... positions) {
        for (int position : positions) {
            // Checking the first row starts the action mode; later checks add to the open
            // selection, so rows checked in earlier calls stay checked until the mode ends.
            list.setItemChecked(position, true);
        }
        // The list keeps its action mode and its multi-choice callback in private fields, which
        // are read here to press the menu item directly.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener listener = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        listener.onActionItemClicked(mode, mode.getMenu().findItem(menuItem));
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms a delete with its task's background work run at once; the list keeps its rows until the main thread is told. */
    private static void confirmDelete(Dialog ask, ListView list) {
        int rows = list.getAdapter().getCount();
        // Runnable::run makes the task's background work run on this thread, during the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals("the list's rows changed off the main thread", rows, list.getAdapter().getCount());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertOpensThePlayer(Activity activity, int videos, int index) {
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SAX_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        Bundle info = play.getBundleExtra("video_info");
        assertEquals(index, info.getInt("video_index"));
        assertEquals(videos, ((List<?>) info.getSerializable("video_list")).size());
    }

    @Test
    public void folderListShowsEachFolderAndATapOpensIt() {
        SAX_MainActivity main = Robolectric.buildActivity(SAX_MainActivity.class).setup().get();
        ListView list = loadedList(main);
        // Two rows, Movies and Camera, each with at least one video.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Movies", rowText(list, 0, R.id.item_name));
        assertEquals("2 videos", rowText(list, 0, R.id.item_detail));
        // 1048576 + 524288 = 1572864 bytes, which reads as 1.5 MB.
        assertEquals("1.5 MB", rowText(list, 0, R.id.item_size));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SAX_VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(movies.getPath(), open.getStringExtra("path"));
        assertEquals("Movies", open.getStringExtra("name"));
    }

    @Test
    public void folderDetailsAndDelete() {
        SAX_MainActivity main = Robolectric.buildActivity(SAX_MainActivity.class).setup().get();
        ListView list = loadedList(main);
        // With only Movies checked, the single-folder dialog shows.
        Dialog one = selectAndTap(list, R.id.menu_details, 0);
        assertEquals("Movies", text(one, R.id.folder_name));
        assertEquals(movies.getPath(), text(one, R.id.folder_path));
        assertEquals("2", text(one, R.id.total_videos));
        assertEquals("1.5 MB", text(one, R.id.size));

        // Row 1 joins row 0, so two folders are selected; 1572864 + 2048 bytes still reads as 1.5
        // MB.
        Dialog several = selectAndTap(list, R.id.menu_details, 1);
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("1.5 MB", text(several, R.id.video_size));

        // No rows are passed: the delete acts on both folders that are still checked, so all three
        // files go.
        Dialog ask = selectAndTap(list, R.id.menu_delete);
        confirmDelete(ask, list);
        TestServer.waitUntil(5, () -> list.getAdapter().getCount() == 0);
        assertFalse(a.exists() || b.exists() || c.exists());
        assertEquals(0, media.rowCount());
    }

    @Test
    public void folderVideosOpenThePlayerOnlyWhenTheAppMayWriteSettings() {
        Intent intent = new Intent().putExtra("path", movies.getPath()).putExtra("name", "Movies");
        SAX_VideoActivity videos = Robolectric.buildActivity(SAX_VideoActivity.class, intent).setup().get();
        assertEquals("Movies", videos.getTitle().toString());
        ListView list = loadedList(videos);
        assertEquals(2, list.getAdapter().getCount());
        // b's 3725000 ms is 1 h 2 min 5 s, shown as 1:02:05.
        assertEquals("1:02:05", rowText(list, 1, R.id.item_detail));

        // Position 1 is b, so the player opens with the 2 videos of Movies at index 1.
        list.performItemClick(list.getChildAt(0), 1, 1);
        assertOpensThePlayer(videos, 2, 1);

        allowWriteSettings(false);
        // With the op refused, a tap only shows a toast and opens the system screen for the
        // write-settings permission.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(videos).getNextStartedActivity().getAction());
    }

    @Test
    public void videoDetailsDeleteAndBack() {
        Intent intent = new Intent().putExtra("path", movies.getPath()).putExtra("name", "Movies");
        SAX_VideoActivity videos = Robolectric.buildActivity(SAX_VideoActivity.class, intent).setup().get();
        ListView list = loadedList(videos);
        Dialog one = selectAndTap(list, R.id.info, 0);
        VideoItem first = (VideoItem) list.getAdapter().getItem(0);
        assertEquals("a", text(one, R.id.video_title));
        assertEquals("a.mp4", text(one, R.id.video_name));
        assertEquals(a.getPath(), text(one, R.id.video_path));
        assertEquals(first.getDateAdded(), text(one, R.id.video_date_added));
        assertEquals("video/mp4", text(one, R.id.video_mime));
        assertEquals("1280x720", text(one, R.id.video_resolution));
        // 90000 ms shows as 01:30, and 1048576 bytes as 1.0 MB.
        assertEquals("01:30", text(one, R.id.video_duration));
        assertEquals("1.0 MB", text(one, R.id.video_size));

        Dialog several = selectAndTap(list, R.id.info, 1);
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("1.5 MB", text(several, R.id.video_size));

        Dialog ask = selectAndTap(list, R.id.delete);
        confirmDelete(ask, list);
        TestServer.waitUntil(5, () -> list.getAdapter().getCount() == 0);
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        // c in Camera is left, so one row remains in the store.
        assertEquals(1, media.rowCount());

        videos.onBackPressed();
        // Back from a folder's videos starts the main activity and closes this one.
        assertEquals(SAX_MainActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
        assertTrue(videos.isFinishing());
    }

    @Test
    public void allVideosOpenThePlayerAndDeleteOnlyTheNewSelection() {
        SAX_MainActivity main = Robolectric.buildActivity(SAX_MainActivity.class).setup().get();
        String title = main.getTitle().toString();
        main.findViewById(R.id.tab_videos).performClick();
        // The tab swaps in a fragment, and its view must exist before the list can be found.
        TestServer.waitUntil(2, () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView() != null);
        ListView list = loadedList(main);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("All Videos", main.getTitle().toString());

        // Row 2 is c, as the later details dialog shows, and the player gets all 3 videos.
        list.performItemClick(list.getChildAt(0), 2, 2);
        assertOpensThePlayer(main, 3, 2);

        Dialog several = selectAndTap(list, R.id.info, 0, 2);
        assertEquals("2", text(several, R.id.total_selected));
        // a and c: 1048576 + 2048 = 1050624 bytes, shown as 1.0 MB.
        assertEquals("1.0 MB", text(several, R.id.video_size));
        ((ActionMode) ReflectionHelpers.getField(list, "mChoiceActionMode")).finish();
        // Finishing the mode cleared the selection, so checking row 2 alone shows only c, and the
        // delete that follows acts on c only.
        assertEquals("c.mp4", text(selectAndTap(list, R.id.info, 2), R.id.video_name));
        Dialog ask = selectAndTap(list, R.id.delete);
        confirmDelete(ask, list);
        // A row checked while the delete's result is still on its way to the main thread does not
        // join that delete: after the refresh a and b remain, and row 0 is a.
        list.setItemChecked(0, true);
        TestServer.waitUntil(5, () -> list.getAdapter().getCount() == 2);
        assertTrue(a.exists() && b.exists());
        assertFalse(c.exists());
        assertEquals(2, media.rowCount());
        assertEquals("a.mp4", text(selectAndTap(list, R.id.info, 0), R.id.video_name));

        main.findViewById(R.id.tab_folders).performClick();
        // Back on the folders tab, the title is the one the activity started with.
        assertEquals(title, main.getTitle().toString());
    }
}
