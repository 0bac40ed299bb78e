/*
 * Wrapper whose objects list holds the user's applets; the list stays null unless it is set.
 */
package com.solvilix.biz.market.applet.sdk;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class UserAppletList {

  public List<UserApplet> objects;

  public UserAppletList() {
    MethodTrace.enter(88636);
    MethodTrace.exit(88636);
  }
}
