/*
 * Deprecated holder that pairs a tracking code and share URL with a numeric object id.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Deprecated
@Keep
public class ShareTrack {

  public String code;

  public String shareUrl;

  public long objectId;

  public ShareTrack() {
    MethodTrace.enter(73332);
    MethodTrace.exit(73332);
  }
}
