/*
 * Character annotations for a chapter: terms maps a key to a character id and a hint, and each
 * object ties a term to a sentence, a hint flag and index ranges keyed by string.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class CharacterAnnotationsRes {
    public int chapter;
    public boolean enabled;
    public Map<String, Term> terms;
    public List<AnnotationObject> objects;

    @Keep
    public static class Term {
        public String characterId;
        public String hint;
    }

    @Keep
    public static class AnnotationObject {
        public String term;
        public String sentenceId;
        public boolean showHint;
        public Map<String, List<int[]>> indexAnnotation;
    }
}
