package com.drabenia.maxvideoplayer.model;

/**
 * A folder that holds videos, with their count and total size in bytes.
 */
public class Folder {

    private final String name;
    private final String path;
    private int videoCount;
    private long size;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getSize() {
        return size;
    }

    /**
     * Call once per video. The count and byte total grow together, and nothing stops the same
     * video being added twice.
     */
    public void addVideo(long videoSize) {
        videoCount++;
        size += videoSize;
    }
}
