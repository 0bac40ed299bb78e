package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.news.readplan.model.ReadPlan;

/**
 * 搜索页
 */
@Keep
public class SearchPageRes {

    /**
     * 总数量
     */
    public int total;

    /**
     * 页码
     */
    public int page;

    /**
     * 每页数量
     */
    public int ipp;

    /**
     * 书籍
     */
    public Page<BookInfo> books;

    /**
     *  书单
     */
    public Page<TopicInfo> bundles;
    /**
     * 话题
     */
    public Page<ReaderTopicSearchItem> readerTopics;

    /**
     * 计划
     */
    public Page<ReadPlan> plans;

}
