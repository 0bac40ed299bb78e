/*
 * Holds the content of one share: title, description, topic and image URL, all as plain strings.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class ShareContent {

  public String title;

  public String description;

  public String topic;

  public String imageUrl;

  public ShareContent() {
    MethodTrace.enter(73331);
    MethodTrace.exit(73331);
  }
}
