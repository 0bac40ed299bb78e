/*
 * Gson model read through Model's shared Gson, which both the static helpers and SBClient's
 * Retrofit converter use, so each field matches the snake_case JSON key of the same name, such as
 * audioUkUrls from audio_uk_urls.
 */
package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A word of the vocabulary book: its senses and its UK/US audio.
 */
public class Vocabulary extends Model {
    public String vocabularyId;
    public String word;
    /**
     * Stays null when the JSON has no senses key, because Gson leaves missing fields unset.
     */
    public List<Definition> senses;
    public Audio sound;

    public static class Definition extends Model {
        public String pos;
        public String definitionCn;
        public String definitionEn;
        public String dictionaryId;
    }

    public static class Audio extends Model {
        public String ipaUk;
        public String ipaUs;
        public String audioUkName;
        public String audioUsName;
        public List<String> audioUkUrls;
        public List<String> audioUsUrls;
    }
}
