/*
 * Request body that names the coins item to order by its id; it has no other fields.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestCreateCoinsOrder {

  public String coinsItemId;

  public RequestCreateCoinsOrder() {
    MethodTrace.enter(33850);
    MethodTrace.exit(33850);
  }
}
