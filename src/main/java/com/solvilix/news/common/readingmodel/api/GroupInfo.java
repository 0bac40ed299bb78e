/*
 * A named book group holding a GroupBook list; totalBookAmount is a separate count that nothing
 * here ties to the list size.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupInfo {
    /**
     * id
     */
    public String id;

    /**
     *  名称
     */
    public String name;

    /**
     * 介绍
     */
    public String description;

    /**
     * 总数量
     */
    public int totalBookAmount;

    /**
     * 书列表
     */
    public List<GroupBook> books;

}
