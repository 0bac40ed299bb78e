/*
 * A marked passage together with the current user's state on it: whether they marked it and which
 * sticker they voted for, plus the total mark count, location and translation.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;

@Keep
public class MarkedSentenceWithUser {

    public String id;

    public Sticker votedSticker;

    public boolean hasMarked;

    /**
     * 标记文本列表
     */
    public List<String> sentenceIds;

    public String bookId;

    public String articleId;

    public String paragraphId;

    public String bookName;

    /**
     * Source name as a plain string, where MarkedSentenceDetail holds a Source object instead.
     */
    public String sourceName;

    /**
     * 出处
     */
    public String sourceContent;

    /**
     * 翻译
     */
    public String translation;

    /**
     * 开始标记点
     */
    public MarkSentencePos start;

    /**
     * 结束标记点
     */
    public MarkSentencePos end;

    /**
     * 标记总数
     */
    public int markedNum;

}
