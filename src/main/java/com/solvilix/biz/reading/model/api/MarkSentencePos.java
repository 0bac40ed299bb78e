/*
 * Identifies a point in text as a sentence ID plus a position inside that sentence, with value
 * equality over both fields so positions can be compared and used as hash keys.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class MarkSentencePos {
    public String sentenceId;
    public int position;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MarkSentencePos object = (MarkSentencePos) obj;
        return position == object.position && Objects.equals(sentenceId, object.sentenceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(position, sentenceId);
    }
}
