package com.solvilix.tools.rteditor.model;

/**
 * A row that is shown as a whole and never edited.
 */
public class BlockData implements DataItem {
    private final String content;

    public BlockData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
