/*
 * Data model for a word entry with its definitions, pronunciation and audio links; two nested
 * models hold the English definitions.
 */
package com.solvilix.news.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;

public class Word extends Model {
    public int id;

    public String definition;

    public String content;

    public String pronunciation;

    public int content_id;

    public String content_type;

    public int object_id;

    public int conent_id;

    public EnDefinitions en_definitions;

    public String audio;

    public String pron;

    public long learningId;

    public EnDefinition en_definition;

    public String uk_audio;

    public String us_audio;

    /**
     * Non-static inner class, so each instance is tied to an enclosing Word.
     */
    class EnDefinitions extends Model {
        public ArrayList<String> n;
    }

    class EnDefinition extends Model {
        public String defn;

        public String pos;
    }
}
