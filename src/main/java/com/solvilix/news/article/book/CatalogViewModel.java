/*
 * Holds a book record, its chapter records, a current position and an allAvailable flag, which
 * starts false, as a Model.
 */
package com.solvilix.news.article.book;

import com.solvilix.base.http.Model;
import com.solvilix.news.common.readingmodel.biz.BookRecord;
import com.solvilix.news.common.readingmodel.biz.ChapterRecord;

import java.util.List;

public class CatalogViewModel extends Model {
    public BookRecord bookRecord;
    public List<ChapterRecord> chapterRecords;
    public int currentPos;
    public boolean allAvailable = false;
}
