/*
 * One page of bundles as TopicInfo items, with total, page and ipp.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class TopicListRes extends Model {
    public int total;
    public int page;
    public int ipp;
    public List<TopicInfo> objects;
}
