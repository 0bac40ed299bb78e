/*
 * One coins campaign entry with a name, code, maxDisplay count and a link for more, held as plain
 * fields.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CoinsCampaign {

  public String name;

  public String code;

  public int maxDisplay;

  public String moreUrl;

  public CoinsCampaign() {
    MethodTrace.enter(33836);
    MethodTrace.exit(33836);
  }
}
