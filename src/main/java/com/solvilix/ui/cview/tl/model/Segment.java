package com.solvilix.ui.cview.tl.model;

/**
 * One tab of a TabLayout: its title and whether it is the selected one.
 */
public class Segment {

    private final String text;
    private boolean selected;

    public Segment(CharSequence text) {
        this.text = text == null ? "" : text.toString();
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
