/*
 * List of coins items that can be bought, each with an id, a coins amount and an integer price
 * that can be converted to whole yuan on request.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

/**
 * 蓝贝钻商品详情
 */
@Keep
public class CoinsItems {

  public List<CoinsItem> coinsItems;

  @Keep
  public static class CoinsItem {

    //蓝贝钻额度
    public int coinsValue;

    //蓝贝钻单位为分
    public int price;

    public String id;

    public int priceToYuan() {
      MethodTrace.enter(33841);
      // Integer division drops the fen part: a price of 1999 gives 19, not 19.99, and any price
      // below 100 gives 0.
      int value = price / 100;
      MethodTrace.exit(33841);
      return value;
    }

    public CoinsItem() {
      MethodTrace.enter(33840);
      MethodTrace.exit(33840);
    }
  }

  public CoinsItems() {
    MethodTrace.enter(33842);
    MethodTrace.exit(33842);
  }
}
