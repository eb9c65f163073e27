package com.drabenia.maxvideoplayer.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The Uri that MediaPlayer opens for a file.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    public static Uri getUri(Context context, File file) {
        // Always a file Uri; the context is not read.
        return Uri.fromFile(file);
    }
}
