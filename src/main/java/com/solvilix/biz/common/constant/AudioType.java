package com.solvilix.biz.common.constant;

/**
 * The pronunciation the user hears: British or American.
 */
public enum AudioType {
    UK("uk"),
    US("us");

    public final String type;

    AudioType(String type) {
        this.type = type;
    }
}
