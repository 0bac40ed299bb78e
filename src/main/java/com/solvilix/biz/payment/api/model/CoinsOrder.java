package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CoinsOrder {

  /**
   * Carries only an id; nothing else about the order is mapped.
   */
  public String id;

  public CoinsOrder() {
    MethodTrace.enter(33843);
    MethodTrace.exit(33843);
  }
}
