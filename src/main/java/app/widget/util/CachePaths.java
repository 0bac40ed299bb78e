/*
 * Builds absolute paths for a user's history, review, reading-note and added-word directories, and
 * deletes them. Each directory path is recomputed on every call, and review files sit directly
 * inside the review directory under their md5 name. deleteCaches removes all four directories,
 * while deleteReviewFile and hasReviewFile each address a single review file.
 */
package app.widget.util;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

import tinting.FileHelper;

/**
 * Every path is a subdirectory of the per-user directory from StorageUtils.getUserStoragePath(userId, 8, "").
 */
public class CachePaths {
    public static void deleteCaches(long userId) {
        FileHelper.deleteDir(historyPath(userId));
        FileHelper.deleteDir(reviewPath(userId));
        FileHelper.deleteDir(readingNotePath(userId));
        FileHelper.deleteDir(addedWordPath(userId));
    }

    public static void deleteReviewFile(long userId, String md5) {
        FileHelper.deleteFile(reviewFilePath(userId, md5));
    }

    public static String addedWordPath(long userId) {
        // getAbsolutePath below resolves a relative storage path against the working directory.
        File userDir = new File(StorageUtils.getUserStoragePath(userId, 8, ""));

        File path = new File(userDir, "added_word");

        String pathStr = path.getAbsolutePath();

        return pathStr;
    }

    public static String reviewPath(long userId) {
        File userDir = new File(StorageUtils.getUserStoragePath(userId, 8, ""));

        File path = new File(userDir, "review");

        String pathStr = path.getAbsolutePath();

        return pathStr;
    }

    public static String reviewFilePath(long userId, String md5) {
        // The parts are joined with a plain slash rather than through File. An md5 of abc gives
        // the review path followed by /abc, and an empty md5 gives the review directory with a
        // trailing slash.
        return reviewPath(userId) + "/" + md5;
    }

    public static String historyPath(long userId) {
        File userDir = new File(StorageUtils.getUserStoragePath(userId, 8, ""));

        File path = new File(userDir, "history");

        String pathStr = path.getAbsolutePath();

        return pathStr;
    }

    public static String readingNotePath(long userId) {
        File userDir = new File(StorageUtils.getUserStoragePath(userId, 8, ""));

        File path = new File(userDir, "reading_note");

        String pathStr = path.getAbsolutePath();

        return pathStr;
    }

    public static boolean hasReviewFile(long userId, String md5) {
        return FileHelper.exists(reviewFilePath(userId, md5));
    }
}
