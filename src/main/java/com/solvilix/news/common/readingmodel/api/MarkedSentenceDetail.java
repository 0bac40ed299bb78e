/*
 * A user's marked passage in a book article, located by paragraph, start and end positions and
 * sentence ids, with its sticker, note, source and translation.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.Source;
import com.solvilix.biz.reading.model.api.Sticker;

import java.util.List;

@Keep
public class MarkedSentenceDetail {
    public String id;

    /**
     * Kept as a string; no date parsing happens in this class.
     */
    public String recordDate;

    // 书籍 id
    public String bookId;

    // 书籍名
    public String bookName;

    // 文章 id
    public String articleId;

    public Sticker sticker;

    // 笔记
    public String note;

    /**
     * Paragraph holding the mark; start and end within it are MarkSentencePos values.
     */
    public String paragraphId;
    // 出处
    public Source source;
    // 开始坐标
    public MarkSentencePos start;
    // 结束坐标
    public MarkSentencePos end;
    // 标记的句子 id 列表
    public List<String> sentenceIds;
    // 出处中文内容
    public String translation;
    // 出处
    public String sourceContent;

}
