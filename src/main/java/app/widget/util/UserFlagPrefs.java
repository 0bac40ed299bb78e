/*
 * Stores per-user boolean flags by appending the current user key to the flag name. A flag reads
 * false until set, and here it can only be set to true.
 */
package app.widget.util;

import android.content.Context;

import com.solvilix.biz.common.UserHelper;

import tinting.SharedPrefsHelper;

public class UserFlagPrefs {

    public static boolean getFlag(Context context, String key) {
        return SharedPrefsHelper.getBoolean(context, key + UserHelper.getUserKey(context), false);
    }

    public static void setFlag(Context context, String key) {
        SharedPrefsHelper.putBoolean(context, key + UserHelper.getUserKey(context), true);
    }
}
