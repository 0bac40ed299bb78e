/*
 * Share links, one string field per destination; any field may be null when it is not set.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class ShareUrls {

  public String solvilix;

  public String weibo;

  public String wechat;

  public String wechatUser;

  public String qzone;

  public ShareUrls() {
    MethodTrace.enter(73333);
    MethodTrace.exit(73333);
  }
}
