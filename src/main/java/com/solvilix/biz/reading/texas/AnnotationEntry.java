/*
 * Plain immutable holder that ties a word and the id of its sentence to one annotation object,
 * with all three values fixed by the constructor.
 */
package com.solvilix.biz.reading.texas;

import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;

public class AnnotationEntry {
    public final String word;
    public final String sentenceId;
    public final CharacterAnnotationsRes.AnnotationObject annotation;

    public AnnotationEntry(String word, String sentenceId, CharacterAnnotationsRes.AnnotationObject annotation) {
        this.word = word;
        this.sentenceId = sentenceId;
        this.annotation = annotation;
    }
}
