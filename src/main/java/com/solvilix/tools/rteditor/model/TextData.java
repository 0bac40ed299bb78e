package com.solvilix.tools.rteditor.model;

/**
 * A row of plain text; the editor writes what the user types back into it.
 */
public class TextData implements DataItem {
    private String text;

    public TextData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
