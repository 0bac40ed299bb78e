/*
 * Wraps a chapter with its finished flag and a paragraph id.
 */
package com.solvilix.news.common.readingmodel.biz;

public class ChapterRecord extends ReadingBizModel {

    public Chapter chapter;
    public boolean isFinished;
    public String paragraphId;
}
