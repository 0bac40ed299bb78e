/*
 * Stores a per-user, per-article boolean flag in shared preferences, under a key that joins
 * articleId and the user id string with no separator. Outside the news package, isUnlocked always
 * returns true, although setUnlocked still writes the flag.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;

import com.solvilix.biz.common.UserHelper;

import tinting.SharedPrefsHelper;

/**
 * 按用户记录某个key对应的布尔标记，非News应用中总视为已设置
 */
public class NewsReadPrefs {

    public static boolean isUnlocked(Context context, String articleId) {
        if (!isNewsApp(context)) return true;
        // An article with nothing stored reads as false.
        return SharedPrefsHelper.getBoolean(context, articleId + UserHelper.getUserIdString(context), false);
    }

    public static void setUnlocked(Context context, String articleId) {
        SharedPrefsHelper.putBoolean(context, articleId + UserHelper.getUserIdString(context), true);
    }

    private static boolean isNewsApp(Context context) {
        String packageName = context.getPackageName();
        return "com.solvilix.news".equals(packageName);
    }
}
