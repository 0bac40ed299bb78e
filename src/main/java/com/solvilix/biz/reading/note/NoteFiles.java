/*
 * Builds the draft file path as the user's storage directory, then "reading_note", then the
 * paragraph id, and checks or deletes that file through FileHelper.
 */
package com.solvilix.biz.reading.note;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

import tinting.FileHelper;

public class NoteFiles {

    public static void deleteNote(long userId, String paragraphId) {
        FileHelper.delete(getNotePath(userId, paragraphId));
    }

    public static String getNoteDir(long userId) {
        return new File(StorageUtils.getUserStorageDir(userId, 8), "reading_note").getAbsolutePath();
    }

    /**
     * The paragraph id is used directly as the file name.
     */
    public static String getNotePath(long userId, String paragraphId) {
        return getNoteDir(userId) + "/" + paragraphId;
    }

    public static boolean exists(long userId, String paragraphId) {
        return FileHelper.exists(getNotePath(userId, paragraphId));
    }
}
