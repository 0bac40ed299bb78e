/*
 * One item in a coins campaign: its id, image name, title and link, a list of image URLs, real and
 * original prices as floats, and a coins count.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class CoinsCampaignItem {

  public String id, imageName, title, url;

  public List<String> imageUrls;

  public float realPrice;

  public float originalPrice;

  public int coins;

  public CoinsCampaignItem() {
    MethodTrace.enter(33837);
    MethodTrace.exit(33837);
  }
}
