/*
 * One page of Article entries, each with its own ArticleNote list, plus page, ipp and total paging
 * fields.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.ArticleNote;

import java.util.ArrayList;
import java.util.List;

public class UserArticleNotePage extends Model {

    public int page;
    public int ipp;
    public int total;
    /**
     * Starts as an empty list rather than null, and notes in Article does the same.
     */
    public List<Article> objects = new ArrayList<>();

    public static class Article extends Model {
        public String id;
        public String titleEn;
        public String titleCn;
        public String date;
        public String gradeInfo;
        public List<String> thumbnailUrls;
        public int usedTime;
        public List<ArticleNote> notes = new ArrayList<>();
    }

}
