package com.solvilix.lib.texas.renderer.selection;

import com.solvilix.lib.texas.text.Paragraph;

import java.util.List;

/**
 * A selection over the boxes of one or more paragraphs. SELECTION is the user's current
 * selection, HIGHLIGHT the marked text.
 */
public abstract class Selection {

    /** True when no box is selected. */
    public abstract boolean isEmpty();

    public abstract Styles getStyles();

    /** The paragraphs holding selected boxes, in document order. */
    public abstract List<Paragraph> getParagraphs();

    public enum Type {
        SELECTION,
        HIGHLIGHT
    }

    /**
     * The colours a selection is drawn with.
     */
    public static class Styles {
        private final int backgroundColor;
        private final int textColor;

        public Styles(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
