/*
 * Reads and writes two lock screen preferences through the application context: a first-show flag
 * defaulting to false and a duration defaulting to 3 when nothing has been stored.
 */
package com.solvilix.biz.quote;

import com.solvilix.base.android.AppHolder;
import tinting.SharedPrefsHelper;

public class LockScreenSettings {

  private static boolean firstShowDefault = false;

  public static void setLockScreenFirstShow(boolean firstShow) {
    SharedPrefsHelper.putBoolean(AppHolder.getApp(), "lock_screen_first_show", firstShow);
  }

  public static boolean isLockScreenFirstShow() {
    return SharedPrefsHelper.getBoolean(AppHolder.getApp(), "lock_screen_first_show", firstShowDefault);
  }

  public static void setLockScreenDuration(int duration) {
    SharedPrefsHelper.putInt(AppHolder.getApp(), "lock_screen_duration", duration);
  }

  public static int getLockScreenDuration() {
    return SharedPrefsHelper.getInt(AppHolder.getApp(), "lock_screen_duration", 3);
  }
}
