package com.solvilix.biz.reading.texas;

import androidx.annotation.NonNull;

/**
 * The tag of the text boxes of one sentence: the slice [start, end) of the sentence text, with the
 * ids of its paragraph and sentence. text and content are the same sentence text, startPosition
 * and endPosition the same offsets as start and end.
 */
public class SentenceSpan {
    public final String paragraphId;
    public final String sentenceId;
    public final CharSequence text;
    public final CharSequence content;
    public final int start;
    public final int end;
    public final int startPosition;
    public final int endPosition;

    public SentenceSpan(String paragraphId, String sentenceId, CharSequence content, int start, int end) {
        this.paragraphId = paragraphId;
        this.sentenceId = sentenceId;
        this.text = content;
        this.content = content;
        this.start = start;
        this.end = end;
        this.startPosition = start;
        this.endPosition = end;
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(text.subSequence(start, end));
    }
}
