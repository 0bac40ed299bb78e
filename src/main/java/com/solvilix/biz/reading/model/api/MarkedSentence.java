/*
 * Represents an underline or sticker mark that spans one or more sentences, and answers whether it
 * covers a given sentence span or nests another mark. Span coverage first checks the sentenceIds
 * list. It then compares positions only in the start and end sentences, and sentences between them
 * count as fully covered. Nesting between marks is judged only from the two-element contentRange.
 * Each instance takes a decorId from ParagraphDecor's shared counter when it is created, and that
 * value is left out of equals and hashCode.
 */
package com.solvilix.biz.reading.model.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.solvilix.biz.reading.book.article.ParagraphDecor;
import com.solvilix.biz.reading.texas.SentenceSpan;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Keep
public class MarkedSentence {
    public String id;
    /** 此条内容所属文章的 ID */
    public String articleId;
    public String underlineId;
    public Sticker sticker;
    public String recordDate;
    public MarkSentencePos start;
    public MarkSentencePos end;
    public String sourceContent;
    public List<String> sentenceIds;
    /** 需要标记的文字内容区间 */
    @Size public int[] contentRange;

    /**
     * Drawn from a shared counter at construction, so every instance gets a new value even when
     * all other fields match; transient keeps it out of serialization.
     */
    public final transient int decorId = ParagraphDecor.idCounter.incrementAndGet();

    /**
     * 该划线或贴纸 {@link MarkedSentence} 是否包含某段 {@link SentenceSpan}
     * @param span 段落划分出来的某句子片段
     * @return 是否包含结果
     */
    public boolean contains(@NonNull SentenceSpan span) {
        // A span whose sentence is not listed is never covered, whatever the positions;
        // sentenceIds must be non-null here.
        if (!sentenceIds.contains(span.sentenceId)) {
            return false;
        }

        // Mark starts and ends in this sentence, so the span must lie between start.position and
        // end.position, inclusive. Example: start 3, end 10; span 4..8 gives true, span 2..8 gives
        // false.
        if (TextUtils.equals(start.sentenceId, span.sentenceId)
                && TextUtils.equals(end.sentenceId, span.sentenceId)) {
            // An end position of -1 accepts any span ending within its own text length, so the
            // mark runs to the sentence's end.
            if (span.startPosition >= start.position &&
                    (span.endPosition <= end.position ||
                            (end.position == -1 && span.endPosition <= span.text.length()))) {
                return true;
            }
            return false;
        } else if (TextUtils.equals(start.sentenceId, span.sentenceId)) {
            if (span.startPosition >= start.position) {
                return true;
            }
            return false;
        } else if (TextUtils.equals(end.sentenceId, span.sentenceId)) {
            if (span.endPosition <= end.position ||
                    (end.position == -1 && span.endPosition <= span.text.length())) {
                return true;
            }
            return false;
        } else {
            // Listed sentence that is neither the start nor the end lies inside the mark and is
            // covered whole.
            return true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MarkedSentence object = (MarkedSentence) obj;
        // Compares all data fields; sentenceIds by element order via toArray and contentRange by
        // content. decorId is excluded, so two separately built copies with the same data are
        // equal.
        return !(!Objects.equals(id, object.id)
                || !Objects.equals(articleId, object.articleId)
                || !Objects.equals(recordDate, object.recordDate)
                || !Objects.equals(start, object.start)
                || !Objects.equals(end, object.end)
                || !Objects.equals(sourceContent, object.sourceContent)
                || !Arrays.equals(sentenceIds.toArray(), object.sentenceIds.toArray())
                || !Objects.equals(underlineId, object.underlineId)
                || !Objects.equals(sticker, object.sticker)
                || !Arrays.equals(contentRange, object.contentRange));
    }

    @Override
    public int hashCode() {
        // Adds the array's content hash separately because Objects.hash would hash the int array
        // by identity, which would break consistency with equals.
        return 31 * Objects.hash(id, articleId, recordDate, start, end, sourceContent, sentenceIds, underlineId, sticker)
                + Arrays.hashCode(contentRange);
    }

    /** 判断当前对象是否是指定对象的结束位置 */
    public boolean isEnd(String span, SentenceSpan spanCond) {
        // True when the given ID is the end sentence and the span ends exactly at end.position, or
        // reaches its text's end while end.position is -1.
        return TextUtils.equals(end.sentenceId, span) &&
                (spanCond.endPosition == end.position ||
                        (spanCond.text.length() == spanCond.endPosition && end.position == -1));
    }

    /** 判断当前对象是否是指定对象的起始位置 */
    public boolean isStart(String span, SentenceSpan spanCond) {
        // Requires an exact start position match, not containment.
        return TextUtils.equals(start.sentenceId, span) && spanCond.startPosition == start.position;
    }

    /** 划线或贴纸可能是有嵌套关系的，此方法用来判断嵌套关系的 */
    public boolean contains(@Nullable MarkedSentence markedSentence) {
        // False if either range is missing or not exactly two elements long; otherwise the other
        // range must fall within this one, ends inclusive. Example: [2,20] contains [5,20] but not
        // [1,10].
        return markedSentence != null
                && markedSentence.contentRange != null
                && contentRange != null
                && contentRange.length == 2
                && markedSentence.contentRange.length == 2
                && contentRange[0] <= markedSentence.contentRange[0]
                && contentRange[1] >= markedSentence.contentRange[1];
    }
}
