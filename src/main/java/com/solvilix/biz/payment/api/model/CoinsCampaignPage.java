/*
 * Wraps the list of coins campaigns under objects, with no paging fields.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class CoinsCampaignPage {

  public List<CoinsCampaign> objects;

  public CoinsCampaignPage() {
    MethodTrace.enter(33839);
    MethodTrace.exit(33839);
  }
}
