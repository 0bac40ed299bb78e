package textscan;

import androidx.annotation.RestrictTo;

/**
 * Reads the characters of a range of a char sequence one after another; the position can be saved
 * and moved back.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CharCursor {
    private CharSequence text;
    private int position;
    private int end;

    /**
     * Starts reading text at start; reading stops before end.
     */
    public void reset(CharSequence text, int start, int end) {
        this.text = text;
        this.position = start;
        this.end = end;
    }

    public boolean atEnd() {
        return position >= end;
    }

    /**
     * The character at the position, moving past it.
     */
    public char next() {
        if (position >= end) {
            throw new IndexOutOfBoundsException("end of range at " + position);
        }
        return text.charAt(position++);
    }

    public int position() {
        return position;
    }

    public void seek(int position) {
        this.position = position;
    }
}
