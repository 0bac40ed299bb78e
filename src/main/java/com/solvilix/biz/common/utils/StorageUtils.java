package com.solvilix.biz.common.utils;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files. Storage type 1 is the cache (the system may clear it); any other
 * type is kept in the app's files.
 */
public class StorageUtils {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    /**
     * The directory of the given name under the given storage type, created when missing.
     */
    public static String getDirPath(Context context, int type, String name) {
        Context app = context != null ? context.getApplicationContext() : sContext;
        File root = type == 1 ? app.getCacheDir() : app.getFilesDir();
        File dir = new File(new File(root, "storage_" + type), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The directory of the given name under the given storage type, in the app's context. */
    public static String getDirPath(int type, String name) {
        return getDirPath(null, type, name);
    }

    /** The directory of the given storage type, in the app's context, created when missing. */
    public static String getStorageDir(int type) {
        return getStoragePath(type);
    }

    /** The directory of the given storage type, in the app's context, created when missing. */
    public static String getDirPath(int type) {
        return getStoragePath(type);
    }

    /** The directory of the given storage type, in the app's context, created when missing. */
    public static String getStoragePath(int type) {
        return getDirPath(null, type, "");
    }

    /** The directory of the given name under the given storage type, created when missing. */
    public static String getStoragePath(int type, String name) {
        return getDirPath(null, type, name);
    }

    /**
     * The directory of the given name kept apart for one user under the given storage type, created
     * when missing.
     */
    public static String getUserStoragePath(long userId, int type, String name) {
        return getDirPath(null, type, userId + File.separator + name);
    }

    /** The directory kept apart for one user under the given storage type, created when missing. */
    public static String getUserStorageDir(long userId, int type) {
        return getDirPath(null, type, String.valueOf(userId));
    }

    /** The app's internal directory of the given storage type. */
    public static String getInternalPath(int type) {
        File root = type == 1 ? sContext.getCacheDir() : sContext.getFilesDir();
        return new File(root, "storage_" + type).getAbsolutePath();
    }

    /**
     * The directory of the given storage type on external storage; the internal one when there is
     * no external storage.
     */
    public static String getExternalPath(int type) {
        File root = type == 1 ? sContext.getExternalCacheDir() : sContext.getExternalFilesDir(null);
        if (root == null) {
            return getInternalPath(type);
        }
        return new File(root, "storage_" + type).getAbsolutePath();
    }
}
