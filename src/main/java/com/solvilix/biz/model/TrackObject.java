/*
 * Tracking record with a code, share URL, host and numeric object id; it has no logic of its own.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class TrackObject {

  public String code;

  public long objectId;

  public String shareUrl;

  public String host;

  public TrackObject() {
    MethodTrace.enter(73334);
    MethodTrace.exit(73334);
  }
}
