package com.solvilix.base.http;

import java.io.File;
import java.util.UUID;

/**
 * Moves a finished download into place. Files are written to a temporary name first and renamed
 * under one lock, so a reader never sees a partial file.
 */
public class FileLock {

    private static final Object LOCK = new Object();

    public static String getTmpFileName() {
        return "tmp_" + UUID.randomUUID().toString();
    }

    /**
     * Replaces dest with src. Returns whether dest now holds src's content.
     */
    public static boolean rename(File src, File dest) {
        synchronized (LOCK) {
            if (dest.exists() && !dest.delete()) {
                return false;
            }
            return src.renameTo(dest);
        }
    }
}
