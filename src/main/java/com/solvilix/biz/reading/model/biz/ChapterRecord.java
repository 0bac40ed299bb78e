/*
 * Serializable chapter progress: finished and last-chapter flags, paragraph id, chapter and finish
 * timestamp.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/**
 * 阅读记录详情（章节）
 */

@Keep
public class ChapterRecord extends ReadingBizModel {
    public boolean isFinished;
    public boolean isLastChapter;
    public String paragraphId;
    public Chapter chapter;

    public long lastFinishedAt; //完成时间戳
}
