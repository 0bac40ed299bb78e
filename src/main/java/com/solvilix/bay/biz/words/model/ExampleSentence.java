package com.solvilix.bay.biz.words.model;

/**
 * An example sentence of a word: the English sentence (its word marked with vocab tags) and its
 * Chinese translation.
 */
public class ExampleSentence extends BizModel {

    private static final long serialVersionUID = 1L;

    private String content;

    private String cnTranslation;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCnTranslation() {
        return cnTranslation;
    }

    public void setCnTranslation(String cnTranslation) {
        this.cnTranslation = cnTranslation;
    }
}
