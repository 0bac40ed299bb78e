/*
 * Pairs each of three list kinds with a fixed string code, which getType returns.
 */
package com.solvilix.news.mynews.thiz;

public enum ListType {
    /** 已读 */
    LIST_TYPE_FINISHED("finished"),
    /** 看过 */
    LIST_TYPE_VIEWED("viewed"),
    /** 喜欢 */
    LIST_TYPE_LIKES("liked");

    String type;
    ListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
