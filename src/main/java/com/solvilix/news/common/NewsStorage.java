package com.solvilix.news.common;

import android.content.Context;

import com.solvilix.base.android.AppHolder;

import java.io.File;

/**
 * Folders of the news screens' files, under the app's external files folder (its internal one
 * when there is no external storage). Each folder is made when asked for.
 */
public class NewsStorage {

    public static String getRootDir() {
        Context context = AppHolder.getApp();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File root = new File(base, "news");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    /**
     * 分享图片目录
     */
    public static String getShareDir() {
        File dir = new File(getRootDir(), "share");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
