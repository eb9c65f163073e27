/*
 * Checks the size and duration formatting, and FolderScanner's grouping, listing and deleting. The
 * scanner runs against a TestMedia provider filled with files in a temporary folder.
 */
package com.drabenia.maxvideoplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabenia.maxvideoplayer.TestMedia;
import com.drabenia.maxvideoplayer.model.Folder;
import com.drabenia.maxvideoplayer.model.VideoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderScannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sizesStepAtTheirUnitAndTimesShowHoursOnlyFromAnHour() {
        // Binary units are the default: 1572864 is 1.5 x 1024 x 1024 and gives "1.5 MB". With true
        // the unit is 1000, so 1000 bytes gives "1.0 KB".
        assertEquals("1023 B", FileSizeFormatter.format(1023, false));
        assertEquals("1.0 KB", FileSizeFormatter.format(1024, false));
        assertEquals("1.5 MB", FileSizeFormatter.format(1572864, false));
        assertEquals("3.0 GB", FileSizeFormatter.format(3221225472L, false));
        assertEquals("1.0 KB", FileSizeFormatter.format(1000, true));
        // Durations are milliseconds given as text and truncated to whole seconds. 999 gives
        // 00:00, 90000 is 90 s or 01:30, and 3725000 is 1 h 2 min 5 s, shown with the hour.
        assertEquals("00:00", FileSizeFormatter.format("999"));
        assertEquals("01:30", FileSizeFormatter.format("90000"));
        assertEquals("59:59", FileSizeFormatter.format("3599000"));
        assertEquals("1:02:05", FileSizeFormatter.format("3725000"));
    }

    @Test
    public void foldersAreGroupedWithTheirCountAndSize() throws Exception {
        TestMedia media = TestMedia.register();
        File movies = tmp.newFolder("Movies");
        File camera = tmp.newFolder("Camera");
        // Movies gets a and c and Camera gets b, so Movies holds two videos.
        media.addVideo(movies, "a.mp4", 1000, 1000);
        media.addVideo(camera, "b.mp4", 300, 1000);
        media.addVideo(movies, "c.mp4", 500, 1000);

        FolderScanner scanner = new FolderScanner(RuntimeEnvironment.getApplication());
        scanner.scan();
        List<Folder> folders = scanner.getFolders();
        assertEquals(2, folders.size());
        // Movies comes first, and its size of 1000 + 500 = 1500 comes from the rows' SIZE values,
        // not from the 16-byte files.
        Folder first = folders.get(0);
        assertEquals("Movies", first.getName());
        assertEquals(movies.getPath(), first.getPath());
        assertEquals(2, first.getVideoCount());
        assertEquals(1500, first.getSize());
        assertEquals(1, folders.get(1).getVideoCount());

        assertEquals(3, scanner.scanAll().size());
        List<VideoItem> inMovies = scanner.scanFolder(movies.getPath());
        assertEquals(2, inMovies.size());
        // The title is the name without its extension, and 1000 ms shows as 00:01.
        assertEquals("a", inMovies.get(0).getTitle());
        assertEquals("00:01", inMovies.get(0).getDuration());
    }

    @Test
    public void deleteRemovesTheFilesAndTheirRows() throws Exception {
        TestMedia media = TestMedia.register();
        File movies = tmp.newFolder("Movies");
        File camera = tmp.newFolder("Camera");
        File a = media.addVideo(movies, "a.mp4", 1000, 1000);
        File b = media.addVideo(camera, "b.mp4", 300, 1000);
        File c = media.addVideo(camera, "c.mp4", 300, 1000);
        FolderScanner scanner = new FolderScanner(RuntimeEnvironment.getApplication());

        // Deleting must remove file a and its row through the provider, leaving only the rows of b
        // and c.
        scanner.deleteVideos(scanner.scanFolder(movies.getPath()));
        assertFalse(a.exists());
        assertEquals(2, media.rowCount());

        // Both Camera files and their rows go, so a rescan finds nothing.
        scanner.deleteFolders(Collections.singletonList(camera.getPath()));
        assertFalse(b.exists());
        assertFalse(c.exists());
        assertEquals(0, media.rowCount());
        assertTrue(scanner.scanAll().isEmpty());
    }
}
