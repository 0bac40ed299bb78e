/*
 * One page of announcement messages with its page number, total and ipp values as plain fields;
 * there is no paging logic here.
 */
package com.solvilix.biz.message.common.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class AnnounceUserMessagePage {

  public List<AnnounceUserMessage> objects;

  public int page;

  public int total;

  public int ipp;

  public AnnounceUserMessagePage() {
    MethodTrace.enter(34995);
    MethodTrace.exit(34995);
  }

}
