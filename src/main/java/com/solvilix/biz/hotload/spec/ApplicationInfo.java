/*
 * Captures the host app's package name and the flavor and channel passed in, then asks the package
 * manager for this same package to fill in the version code and version name.
 */
package com.solvilix.biz.hotload.spec;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ApplicationInfo {

  public final String pkg;
  public final String flavor;
  public final String channel;
  /**
   * Stays 0 when the package lookup fails, because the exception is swallowed; versionName
   * likewise stays null in that case.
   */
  public int versionCode;
  public String versionName;

  public ApplicationInfo(Context context, @NonNull String flavor, @NonNull String channel) {
    MethodTrace.enter(58901);
    this.pkg = context.getPackageName();
    this.flavor = flavor;
    this.channel = channel;
    PackageManager packageManager = context.getPackageManager();
    try {
      // Flags of 0 ask for no extra package details, since only the two version fields are read.
      PackageInfo packageInfo = packageManager.getPackageInfo(pkg,
          0);
      this.versionCode = packageInfo.versionCode;
      this.versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    MethodTrace.exit(58901);
  }
}
