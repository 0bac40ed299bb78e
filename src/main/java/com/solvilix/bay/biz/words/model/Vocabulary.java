/*
 * Data holder for a looked-up entry, filled through setters and read by getters with no checks;
 * DefaultWordSearchListener shows content and interpretationList and sends id to the vocabulary
 * book.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * A word, idiom, slang or phrase with its interpretations.
 */
public class Vocabulary extends BizModel {

    private static final long serialVersionUID = 1L;

    public enum Type {
        WORD, PHRASE, IDIOM, SLANG
    }

    /**
     * The string id is what addWord sends as vocabId; numberId is kept apart and is not read by
     * the listener.
     */
    private String id;

    private long numberId;

    private String content;

    private Type type;

    /**
     * Another Vocabulary nested in this one, so the type refers to itself; it stays null unless
     * set.
     */
    private Vocabulary difformSynonym;

    /**
     * May be null; the listener checks before iterating.
     */
    private List<Interpretation> interpretationList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getNumberId() {
        return numberId;
    }

    public void setNumberId(long numberId) {
        this.numberId = numberId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Vocabulary getDifformSynonym() {
        return difformSynonym;
    }

    public void setDifformSynonym(Vocabulary difformSynonym) {
        this.difformSynonym = difformSynonym;
    }

    public List<Interpretation> getInterpretationList() {
        return interpretationList;
    }

    public void setInterpretationList(List<Interpretation> interpretationList) {
        this.interpretationList = interpretationList;
    }
}
