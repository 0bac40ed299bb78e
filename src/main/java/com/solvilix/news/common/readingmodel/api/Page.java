/*
 * Generic page of T items with page, ipp and total; SearchPageRes uses one for each kind of
 * result.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Page<T> {

    /**
     * 页码
     */
    public int page;

    /**
     * 每页数量
     */
    public int ipp;

    /**
     * 总数量
     */
    public int total;

    public List<T> objects;

}
