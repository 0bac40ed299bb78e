/*
 * Serializable note holding text content, the User who created it and a numeric id.
 */
package com.solvilix.bay.biz.words.model;

import com.solvilix.lib.anr.mt.MethodTrace;

public class VocabularyNote extends BizModel{

    private static final long serialVersionUID = 1L;

    private String content;

    /**
     * User also extends BizModel, so serializing a note writes its creator along with it.
     */
    private User createUser;

    /**
     * A note whose setId was never called reports id 0.
     */
    private long id;

    public VocabularyNote() {
        MethodTrace.enter(73466);
        MethodTrace.exit(73466);
    }

    public String getContent() {
        MethodTrace.enter(73469);
        String _temp = content;
        MethodTrace.exit(73469);
        return _temp;
    }

    public User getCreateUser() {
        MethodTrace.enter(73471);
        User _temp = createUser;
        MethodTrace.exit(73471);
        return _temp;
    }

    public long getId() {
        MethodTrace.enter(73467);
        long _temp = id;
        MethodTrace.exit(73467);
        return _temp;
    }

    public void setContent(String content) {
        MethodTrace.enter(73470);
        this.content = content;
        MethodTrace.exit(73470);
    }

    public void setCreateUser(User createUser) {
        MethodTrace.enter(73472);
        this.createUser = createUser;
        MethodTrace.exit(73472);
    }

    public void setId(long id) {
        MethodTrace.enter(73468);
        this.id = id;
        MethodTrace.exit(73468);
    }
}
