/*
 * Queries the media store's external video table, newest first, into VideoItem objects, and builds
 * Folder entries from each video's parent directory. scan groups a fresh query into the list that
 * getFolders returns. scanFolder runs its own full query on every call, and deleteFolders runs one
 * per folder. Deleting removes each file and then its media-store row, matched by path.
 */
package com.drabenia.maxvideoplayer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.drabenia.maxvideoplayer.model.Folder;
import com.drabenia.maxvideoplayer.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the videos of the device's media store, groups them by folder, and deletes them.
 */
public class FolderScanner {

    /**
     * The column order here is the index order that scanAll reads with getString and getLong, so
     * adding or moving a column means changing both.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    private final ContentResolver resolver;
    private final List<Folder> folders = new ArrayList<>();

    public FolderScanner(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Groups all videos by the folder that holds them; getFolders then gives the result.
     */
    public void scan() {
        // A LinkedHashMap keeps folders in the order they are first met. With the newest-first
        // query, that puts the folder of the newest video first. Videos in one directory share an
        // entry because the key is the parent's full path.
        Map<String, Folder> byPath = new LinkedHashMap<>();
        for (VideoItem video : scanAll()) {
            File parent = new File(video.getPath()).getParentFile();
            // A bare file name has no parent directory and is left out of every folder.
            if (parent == null) {
                continue;
            }
            Folder folder = byPath.get(parent.getPath());
            if (folder == null) {
                folder = new Folder(parent.getName(), parent.getPath());
                byPath.put(parent.getPath(), folder);
            }
            folder.addVideo(video.getSizeInBytes());
        }
        // The same list object is emptied and refilled, so anyone holding it from getFolders sees
        // the new result.
        folders.clear();
        folders.addAll(byPath.values());
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public List<VideoItem> scanAll() {
        List<VideoItem> videos = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null, and then the result is an empty list.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4), cursor.getString(5), cursor.getLong(6),
                        cursor.getLong(7)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return videos;
    }

    /**
     * The videos directly inside the folder at path.
     */
    public List<VideoItem> scanFolder(String path) {
        List<VideoItem> videos = new ArrayList<>();
        for (VideoItem video : scanAll()) {
            File parent = new File(video.getPath()).getParentFile();
            // Only an exact match on the parent path counts, so videos in subfolders of path are
            // not included.
            if (parent != null && parent.getPath().equals(path)) {
                videos.add(video);
            }
        }
        return videos;
    }

    public void deleteVideos(List<VideoItem> videos) {
        for (VideoItem video : videos) {
            new File(video.getPath()).delete();
            // The row is matched on the DATA column, with the path passed as a bound argument.
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
        }
    }

    /**
     * Deletes the videos of each folder, files and media-store rows.
     */
    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            // Each folder runs its own full query through scanFolder. A folder with no videos left
            // deletes nothing.
            deleteVideos(scanFolder(path));
        }
    }
}
