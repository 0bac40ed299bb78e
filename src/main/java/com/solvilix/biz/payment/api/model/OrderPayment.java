/*
 * Result of creating an order. paymentData is kept as a raw JsonElement and left for the caller to
 * interpret.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 创建订单之后的返回结果，包含付款需要的信息
 */
@Keep
public class OrderPayment {

  public JsonElement paymentData;

  public OrderPayment() {
    MethodTrace.enter(33849);
    MethodTrace.exit(33849);
  }
}
