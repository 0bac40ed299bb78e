/*
 * Page of campaign items with page number and ipp count; unlike the message page, it has no total
 * field.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class CoinsCampaignItemPage {

  public List<CoinsCampaignItem> objects;

  public int page;

  public int ipp;

  public CoinsCampaignItemPage() {
    MethodTrace.enter(33838);
    MethodTrace.exit(33838);
  }
}
