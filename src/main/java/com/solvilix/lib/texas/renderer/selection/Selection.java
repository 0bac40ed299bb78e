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

    /** The number of paragraph parts. */
    public abstract int size();

    /** The part of the selection in one paragraph. */
    public abstract ParagraphSelection getItem(int index);

    /**
     * The rectangle around the selected boxes on screen, relative to the Texas view, or null when
     * none of them is laid out.
     */
    public abstract Bounds getBounds();

    /** Takes this selection off its paragraphs, so they no longer draw it. */
    public void clear() {
        for (int i = 0; i < size(); i++) {
            ParagraphSelection part = getItem(i);
            if (part != null) {
                part.getParagraph().setSelection(part.getType(), null);
            }
        }
    }

    public static class Bounds {
        public float left;
        public float top;
        public float right;
        public float bottom;
        /** The height of the first selected box, a line's height. */
        public float lineHeight;
    }

    public enum Type {
        SELECTION,
        HIGHLIGHT
    }

    /**
     * The colours a selection is drawn with.
     */
    public static class Styles {
        private int backgroundColor;
        private int textColor;
        private boolean handlesEnabled = true;

        public Styles(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        public static Styles create(int backgroundColor, int textColor) {
            return new Styles(backgroundColor, textColor);
        }

        /** Whether drag handles are shown at the ends of the selection. */
        public Styles setHandlesEnabled(boolean enabled) {
            this.handlesEnabled = enabled;
            return this;
        }

        public boolean isHandlesEnabled() {
            return handlesEnabled;
        }

        public void setBackgroundColor(int color) {
            this.backgroundColor = color;
        }

        public void setForegroundColor(int color) {
            this.textColor = color;
        }

        public int getForegroundColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
