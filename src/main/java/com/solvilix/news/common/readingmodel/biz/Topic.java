package com.solvilix.news.common.readingmodel.biz;

import com.solvilix.biz.reading.model.biz.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class Topic implements Serializable {
    public String id;
    public String title;
    public String desc;
    /**
     * bookNum is stored apart from bookList, so it need not equal the list's size.
     */
    public int bookNum;
    public List<String> coverImgUrls;
    public List<String> bannerImgUrls;
    public List<Book> bookList;
    public double price;
}
