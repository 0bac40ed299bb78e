/*
 * Dictionary bonus referenced from PromotionInfo.bonus, with its length given in days.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/**
 * 柯林斯词典奖励
 */

@Keep
public class CollinsBonus {
    public String id;
    public String title;
    public int days;
    public String collinsId;
}
