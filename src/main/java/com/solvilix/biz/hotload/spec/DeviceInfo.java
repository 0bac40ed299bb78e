/*
 * Takes a snapshot of the screen's pixel size from the context's display metrics, plus the SDK
 * level, manufacturer and model from Build, alongside an id passed in by the caller.
 */
package com.solvilix.biz.hotload.spec;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DeviceInfo {

  public final String id;

  public final int screenHeight;

  public final int screenWidth;

  public final int os;

  public final String manufacturer;

  public final String model;

  /**
   * Fixed values: arch is not probed from the device, and root is false on every device.
   */
  public final String arch = "armeabi-v7a,arm64-v8a";

  public final boolean root = false;

  public DeviceInfo(Context context, String id) {
    MethodTrace.enter(58903);
    this.id = id;
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Read from the resources' metrics at construction, so a later rotation is not reflected here.
    this.screenHeight = metrics.heightPixels;
    this.screenWidth = metrics.widthPixels;
    this.os = Build.VERSION.SDK_INT;
    this.manufacturer = Build.MANUFACTURER;
    this.model = Build.MODEL;
    MethodTrace.exit(58903);
  }
}
