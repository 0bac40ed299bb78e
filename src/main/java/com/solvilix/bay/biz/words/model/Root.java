/*
 * Serializable data model holding a content string, its interpretation and a list of associated
 * Vocabulary entries, exposed through plain getters and setters with no checks.
 */
package com.solvilix.bay.biz.words.model;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class Root extends BizModel{

    /**
     * Fixed serial version; changing it makes previously serialized Root instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private List<Vocabulary> associatedVocabularyList;

    private String content;

    private String interpretation;

    public Root() {
        MethodTrace.enter(73417);
        MethodTrace.exit(73417);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; the value
     * is null until a list is set.
     */
    public List<Vocabulary> getAssociatedVocabularyList() {
        MethodTrace.enter(73422);
        List<Vocabulary> _temp = associatedVocabularyList;
        MethodTrace.exit(73422);
        return _temp;
    }

    public String getContent() {
        MethodTrace.enter(73418);
        String _temp = content;
        MethodTrace.exit(73418);
        return _temp;
    }

    public String getInterpretation() {
        MethodTrace.enter(73420);
        String _temp = interpretation;
        MethodTrace.exit(73420);
        return _temp;
    }

    public void setAssociatedVocabularyList(List<Vocabulary> associatedVocabularyList) {
        MethodTrace.enter(73423);
        this.associatedVocabularyList = associatedVocabularyList;
        MethodTrace.exit(73423);
    }

    public void setContent(String content) {
        MethodTrace.enter(73419);
        this.content = content;
        MethodTrace.exit(73419);
    }

    public void setInterpretation(String interpretation) {
        MethodTrace.enter(73421);
        this.interpretation = interpretation;
        MethodTrace.exit(73421);
    }
}
