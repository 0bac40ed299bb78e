/*
 * Request to create an order payment: a channel string plus a Body, whose subclass holds the
 * channel's extra fields. These are an int hbFqNum for Alipay or an app name for WeChat. The base
 * Body has no fields of its own.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class RequestCreateOrderPayment {

  /**
   * 订单详细信息
   */
  public Body body;

  /**
   * 支付渠道
   */
  public String channel;

  @Keep
  public static class Body {

    public Body() {
      MethodTrace.enter(33852);
      MethodTrace.exit(33852);
    }
  }

  @Keep
  public static class AliPayBody extends Body {

    public int hbFqNum;

    public AliPayBody() {
      MethodTrace.enter(33851);
      MethodTrace.exit(33851);
    }
  }

  @Keep
  public static class WechatPayBody extends Body {

    public String appName;

    public WechatPayBody() {
      MethodTrace.enter(33853);
      MethodTrace.exit(33853);
    }
  }

  /**
   * Source-only annotation that limits string values to the two channel constants below. Lint
   * checks it, and nothing enforces it at run time.
   */
  @StringDef({ CHANNEL_ALIPAY, CHANNEL_WECHAT })
  @Retention(RetentionPolicy.SOURCE)
  public @interface PaymentChannel {

  }

  public static final String CHANNEL_ALIPAY = "ALIPAY_MOBILE";

  public static final String CHANNEL_WECHAT = "WECHAT_MOBILE";

  public RequestCreateOrderPayment() {
    MethodTrace.enter(33854);
    MethodTrace.exit(33854);
  }
}
