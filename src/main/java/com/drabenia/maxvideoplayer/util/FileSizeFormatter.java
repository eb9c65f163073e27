package com.drabenia.maxvideoplayer.util;

import java.util.Locale;

/**
 * Readable sizes and play times.
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    /**
     * A size such as "1.5 MB": steps of 1000 when si is set, else of 1024.
     */
    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Below one unit there is no decimal: 999 gives "999 B", and so does any negative count.
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the unit's power: 1536 bytes gives exp 1 and "1.5 KB". "KMGTPE" reaches exabytes,
        // the most a long can hold.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1));
    }

    /**
     * A play time such as "01:30", or "1:02:05" from an hour on, from milliseconds.
     */
    public static String format(String millis) {
        // A non-number throws NumberFormatException. Milliseconds are truncated, so 1999 shows as
        // "00:01".
        long totalSeconds = Long.parseLong(millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
