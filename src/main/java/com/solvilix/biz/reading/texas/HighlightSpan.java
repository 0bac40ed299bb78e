/*
 * Sentence span for a highlight, adding note text, int-array ranges and a settable key point;
 * RenderConfig.isSameSpan matches two by sentence id and note text.
 */
package com.solvilix.biz.reading.texas;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;

import java.util.List;

public class HighlightSpan extends SentenceSpan {
    public final String noteText;
    public final List<int[]> ranges;
    public ArticleKeyPoint keyPoint;

    public HighlightSpan(String id, String sentence, CharSequence content, int start, int end, String noteText, List<int[]> ranges) {
        super(id, sentence, content, start, end);
        this.noteText = noteText;
        this.ranges = ranges;
    }
}
