/*
 * Persists privacy state through SharedPrefsHelper under three keys: the confirmed and newest
 * policy versions, each read as 0 when absent, and the notice flag, read as false when absent.
 */
package app.privacy;

import android.content.Context;

import tinting.SharedPrefsHelper;

public class PrivacyPreferences {

  public static int getConfirmedVersion(Context context) {
    return SharedPrefsHelper.getInt(context, "key_confirmed_privacy_policy_version", 0);
  }

  public static int getNewestVersion(Context context) {
    return SharedPrefsHelper.getInt(context, "key_newest_privacy_policy_version", 0);
  }

  public static boolean isNoticeShown(Context context) {
    return SharedPrefsHelper.getBoolean(context, "key_privacy_notice", false);
  }

  public static void setConfirmedVersion(Context context, int version) {
    SharedPrefsHelper.putInt(context, "key_confirmed_privacy_policy_version", version);
  }

  public static void setNewestVersion(Context context, int version) {
    SharedPrefsHelper.putInt(context, "key_newest_privacy_policy_version", version);
  }

  /**
   * Stores only true; nothing in this class clears the flag.
   */
  public static void markNoticeShown(Context context) {
    SharedPrefsHelper.putBoolean(context, "key_privacy_notice", true);
  }
}
