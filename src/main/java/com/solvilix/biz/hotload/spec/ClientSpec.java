/*
 * Bundles two fixed identifiers with a DeviceInfo and an ApplicationInfo built by the caller;
 * userId and patchId stay null until assigned after construction.
 */
package com.solvilix.biz.hotload.spec;

import androidx.annotation.Keep;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ClientSpec {

  /**
   * Hard-coded for every instance, not read from the device or the app.
   */
  public final String idVersion = "1.0.0";

  public final String platform = "Android";

  public String userId;

  public String patchId;

  public final DeviceInfo deviceInfo;

  public final ApplicationInfo applicationInfo;

  public ClientSpec(DeviceInfo deviceInfo, ApplicationInfo applicationInfo) {
    MethodTrace.enter(58902);
    this.deviceInfo = deviceInfo;
    this.applicationInfo = applicationInfo;
    MethodTrace.exit(58902);
  }
}
