/*
 * Holds the raw media-store values of one video and turns them into text on each getter call. The
 * added date becomes a day/month/year time, the duration a play time, and the size a binary-unit
 * size. getSizeInBytes keeps the raw size so folder totals can be summed. The class is
 * Serializable, so it can be put whole into an Intent extra or a Bundle.
 */
package com.drabenia.maxvideoplayer.model;

import com.drabenia.maxvideoplayer.util.FileSizeFormatter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One video of the media store, with its fields as display strings.
 */
public class VideoItem implements Serializable {

    private final String title;
    private final String name;
    private final String path;
    private final long dateAdded;
    private final String mimeType;
    private final String resolution;
    private final long duration;
    private final long size;

    public VideoItem(String title, String name, String path, long dateAdded, String mimeType,
                     String resolution, long duration, long size) {
        this.title = title;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The media store keeps the date in seconds since the epoch.
     */
    public String getDateAdded() {
        // Date takes milliseconds, hence the factor of 1000. A new formatter is built on each call
        // and uses the device's time zone.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(dateAdded * 1000L));
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        // The millisecond duration goes through as text: 90500 becomes 90 seconds, shown as
        // "01:30".
        return FileSizeFormatter.format(String.valueOf(duration));
    }

    public String getSize() {
        // Sizes use base-1024 units: 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5 KB".
        return FileSizeFormatter.format(size, false);
    }

    public long getSizeInBytes() {
        return size;
    }
}
