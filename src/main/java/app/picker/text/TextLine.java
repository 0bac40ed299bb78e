/*
 * A Segment that carries a public, mutable index and a length given at construction, held apart
 * from the text.
 */
package app.picker.text;

/**
 * text line
 */

public class TextLine extends com.solvilix.ui.cview.tl.model.Segment {

    public int index;

    private int length;

    public TextLine(CharSequence text, int length) {
        super(text);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

}
