/*
 * One page of note results, with a total count, a per-page size and a list of articles, each
 * carrying its info, time used and reading notes.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class ArticleNotePage extends Model {
    public int total;
    public int ipp;
    public List<Article> articles = new ArrayList<>();


    /**
     * Inner, non-static class, so each instance is tied to an enclosing ArticleNotePage instance.
     */
    public class Article extends Model{
        public long articleId;
        public String titleEn;
        public ArticleInfo articleInfo;
        public int usedTime;
        public List<ReadingNote> notes = new ArrayList<>();
    }
}
