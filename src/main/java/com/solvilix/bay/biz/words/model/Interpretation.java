/*
 * Holds data only, with no checks: every field starts null, and each getter returns the stored
 * object itself. One sense can carry several Content entries and several pronunciations.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * One sense of a word: part of speech, dictionary, its texts per language and its pronunciations.
 */
public class Interpretation extends BizModel {

    private static final long serialVersionUID = 1L;

    private String id;

    private String partOfSpeech;

    private String dictionary;

    /**
     * One entry per language; DefaultWordSearchListener shows only the CN entries, each prefixed
     * by partOfSpeech and a space.
     */
    private List<Content> contentList;

    /**
     * May be null; the listener then skips this sense when looking for a phonetic symbol and tries
     * the next one.
     */
    private List<Pronunciation> pronunciationList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }

    public List<Pronunciation> getPronunciationList() {
        return pronunciationList;
    }

    public void setPronunciationList(List<Pronunciation> pronunciationList) {
        this.pronunciationList = pronunciationList;
    }

    /**
     * The text of a sense in one language.
     */
    public static class Content extends BizModel {

        private static final long serialVersionUID = 1L;

        /**
         * The listener compares against CN to choose which texts become definitions; EN texts are
         * not shown there.
         */
        public enum Language {
            CN, EN
        }

        private Language language;

        private String text;

        public Language getLanguage() {
            return language;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
