package com.solvilix.news.common.readingmodel.biz;

import java.io.Serializable;
import java.util.List;

/**
 * Per-book reading totals; isFinished is stored, not computed from the counts.
 */
public class BookProgressDetail implements Serializable {
    public String bookId;
    public String bookName;
    public int articleAmount;
    public int finishedArticleAmount;
    public int finishedWordAmount;
    public int readingTime;
    public boolean isFinished;
    public boolean hasCommented;
    public List<String> coverUrls;


}
