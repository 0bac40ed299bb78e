/*
 * Holds one page of a book's chapter list with paging counters, plus the article and paragraph
 * where the user last read.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 书籍目录内容列表
 */
public class BookCatalogs extends Model {

    public int total;
    public int ipp;
    public int page;
    public List<Catalog> catalogs;

    public CurrentRead currentRead;

    /**
     * 章节实体类
     */
    public static class Catalog extends Model {

        public String id;
        public String titleEn;
        public String titleCn;
        public int length;
        public int status;
        public boolean isFinished;
    }

    /**
     * 上次阅读记录
     */
    public static class CurrentRead extends Model {
        /**
         * Paired with articleId, this marks the exact reading position.
         */
        public String paragraphId;
        public String articleId;

    }
}
