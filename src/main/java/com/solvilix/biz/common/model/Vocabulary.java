/*
 * Vocabulary entry with ids, content, a sense count, definition text, an audio string,
 * pronunciations and one English definition made of part of speech and text. It has no logic
 * beyond its public fields.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class Vocabulary extends Model {
    public long id;

    public int conentId;

    public String content;

    public int numSense;

    public String definition;

    public String audio;

    public Pronunciations pronunciations;

    public EnDefinition enDefinition;

    public class EnDefinition extends Model {
        public String pos;
        public String defn;

        public EnDefinition() {
            MethodTrace.enter(53355);
            MethodTrace.exit(53355);
        }
    }

    public Vocabulary() {
        MethodTrace.enter(53356);
        MethodTrace.exit(53356);
    }
}
