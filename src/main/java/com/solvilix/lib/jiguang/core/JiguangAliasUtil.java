/*
 * Saves the push alias and whether it is bound to a private preferences file of its own, not to
 * the default one.
 */
package com.solvilix.lib.jiguang.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push alias the device is bound to.
 */
public class JiguangAliasUtil {

  private static final String PREFS = "jiguang_alias";
  private static final String KEY_ALIAS = "alias";
  private static final String KEY_BOUND = "bound";

  public static void notifyAliasChanged(Context context, String alias, boolean bound) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    // Both values go in one edit, so they are saved together. apply() writes in the background and
    // reports no failure.
    prefs.edit().putString(KEY_ALIAS, alias).putBoolean(KEY_BOUND, bound).apply();
  }
}
