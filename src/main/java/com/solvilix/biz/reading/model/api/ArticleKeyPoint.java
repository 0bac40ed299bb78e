/*
 * Key-point entry linking a vocabulary item to the sentence, paragraph and article it was marked
 * in, with tags, note HTML and annotation index ranges.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.reading.book.article.ParagraphDecor;
import com.solvilix.biz.reading.model.biz.Label;

import java.util.List;

@Keep
public class ArticleKeyPoint {
    public String id;
    public String vocabId;
    public String articleId;
    public String sentenceId;
    public String paragraphId;
    public String articleTitleCn;
    public String sentenceContent;
    public List<Label> tags;
    public String vocabContent;
    public boolean wordLogExists;
    public boolean enable;
    public List<int[]> indexAnnotationIndexes;
    public Vocabulary vocabulary;
    public String htmlNote;

    /**
     * Each new instance takes the next value of the counter shared with ParagraphDecor;
     * serializers that honor transient leave this field and the two below out.
     */
    public final transient int decorId = ParagraphDecor.idCounter.incrementAndGet();

    public transient int addStatus = 0;
    public transient boolean wordsTransfer;
}
