package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.BookInfo;

import java.util.List;

/**
 * 书籍列表
 */
public class BookListRes extends Model{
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
     * 书列表
     */
    public List<BookInfo> objects;
}
