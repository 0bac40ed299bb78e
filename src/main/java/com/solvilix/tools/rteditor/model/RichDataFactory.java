/*
 * Makes editor rows; createTextItem wraps the given string in a new TextData.
 */
package com.solvilix.tools.rteditor.model;

public final class RichDataFactory {

    private RichDataFactory() {
    }

    public static TextData createTextItem(String text) {
        return new TextData(text);
    }
}
