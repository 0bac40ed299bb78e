/*
 * Sentence span that also holds an annotation's id, text and object as final fields.
 */
package com.solvilix.biz.reading.texas;

import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;

public class AnnotationSpan extends SentenceSpan {
    public final String annotationId;
    public final String annotationText;
    public final CharacterAnnotationsRes.AnnotationObject annotationObject;

    /**
     * The first five arguments go unchanged to SentenceSpan; text becomes annotationText and
     * object becomes annotationObject.
     */
    public AnnotationSpan(String id, String sentence, CharSequence content, int start, int end, String annotationId, String text, CharacterAnnotationsRes.AnnotationObject object) {
        super(id, sentence, content, start, end);
        this.annotationId = annotationId;
        this.annotationText = text;
        this.annotationObject = object;
    }

}
