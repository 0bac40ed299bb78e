/*
 * Data holder with getters and setters only; DefaultWordSearchListener matches type by its
 * constant name against the accent AudioTypeResolver picks.
 */
package com.solvilix.bay.biz.words.model;

/**
 * The UK or US phonetic symbol of a sense and its audio.
 */
public class Pronunciation extends BizModel {

    private static final long serialVersionUID = 1L;

    /**
     * Renaming these constants breaks that name match, and no phonetic symbol would be shown.
     */
    public enum Type {
        UK, US
    }

    private Type type;

    private String phoneticSymbol;

    private Audio audio;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }
}
