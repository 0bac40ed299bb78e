package com.solvilix.biz.common.utils;

import com.solvilix.base.android.AppHolder;

/**
 * Paths of the app's own files.
 */
public class FileUtils {

    /** The app's cache directory. */
    public static String getCachePath() {
        return AppHolder.getApp().getCacheDir().getAbsolutePath();
    }
}
