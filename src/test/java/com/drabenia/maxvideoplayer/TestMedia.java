/*
 * Backs the media-store queries of the code under test with an in-memory row list. It also writes
 * small video files whose rows carry the sizes and durations a test chooses. A test registers one
 * instance, adds videos, and then reads rowCount to see what deletes removed.
 */
package com.drabenia.maxvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part for the lists: the device's media store as a provider the test registers, and
 * video files in a temporary folder.
 */
public class TestMedia extends ContentProvider {
    /**
     * One map per video, keyed by media-store column name and kept in the order added.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();

    /** Registers the media store with no videos in it. */
    public static TestMedia register() {
        // Created under MediaStore.AUTHORITY, so media-store URIs resolved in the test reach this
        // instance.
        return Robolectric.buildContentProvider(TestMedia.class).create(MediaStore.AUTHORITY).get();
    }

    /** A video file of the given size under folder, and its media-store row. */
    public File addVideo(File folder, String name, long size, long durationMs) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        // The file always holds 16 bytes, while the SIZE column carries the given size, so a row
        // may say 1000 for a 16-byte file.
        Files.write(file.toPath(), new byte[16]);
        Map<String, Object> row = new HashMap<>();
        // Drops only the last extension: "a.mp4" gives "a", and "clip.v2.mp4" gives "clip.v2".
        row.put(MediaStore.Video.Media.TITLE, name.replaceFirst("\\.[^.]*$", ""));
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Video.Media.DATA, file.getPath());
        row.put(MediaStore.Video.Media.DATE_ADDED, 1700000000L);
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        row.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        row.put(MediaStore.Video.Media.SIZE, size);
        rows.add(row);
        return file;
    }

    public int rowCount() {
        return rows.size();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns every row whatever the selection or sort order. A column the row lacks comes
        // back null, and projection must not be null because its length is read.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Only the form the app uses: "_data=?". */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // Matches the first argument against DATA, ignoring uri and selection, and returns how
        // many rows were removed, or 0 when none match.
        rows.removeIf(row -> row.get(MediaStore.Video.Media.DATA).equals(selectionArgs[0]));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert and update change nothing; rows come only from addVideo.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
