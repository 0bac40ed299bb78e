/*
 * Announcement shown to a user, with title, HTML content, creation time and redirect link, plus a
 * status that can be flipped to read on this object.
 */
package com.solvilix.biz.message.common.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class AnnounceUserMessage {

  public String id;

  public String title;

  public String contentHtml;

  public String messageCreatedAt;

  public String redirectUrl;

  /**
   * 状态 0- 未读 1- 已读
   */
  public int status;

  public boolean isUnread() {
    MethodTrace.enter(34993);
    // Only 0 counts as unread, so any other status value, not just 1, is treated as read.
    boolean isUnread = this.status == 0;
    MethodTrace.exit(34993);
    return isUnread;
  }

  public void markRead() {
    MethodTrace.enter(34994);
    // Changes this object only; nothing else is updated.
    this.status = 1;
    MethodTrace.exit(34994);
  }

  public AnnounceUserMessage() {
    MethodTrace.enter(34992);
    MethodTrace.exit(34992);
  }
}
