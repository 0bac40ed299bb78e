/*
 * A mall ad group with its text, a status string, a position index and its ad items.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MallAdGroup {
    /**
     * id
     */
    public String id;

    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String description;

    /**
     * 状态
     * ENABLE
     * DISABLED
     */
    public String status;

    public int adIndex;

    /**
     * 活动广告分组下的活动广告数量 (available)
     * 可用数量由所有活动广告都没到开始时间的数量决定
     */
    public int availableItemsNum;

    /**
     * availableItemsNum is sent separately, and nothing here ties it to adItems.size().
     */
    public List<MallAdGroupItem> adItems;

}
