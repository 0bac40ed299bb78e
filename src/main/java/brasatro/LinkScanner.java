/*
 * Scans link parts in a character sequence from a start index and returns the index where each
 * part ends, or -1 when the text cannot form that part. A backslash skips the next character
 * whenever EscapeUtils.isEscapable accepts it, so escaped delimiters never end a scan. parseTitle
 * relies on findClosing returning s.length() for "ran out of input" and checks that case itself;
 * parseDestination hands non-bracketed input to parseRawDestination.
 */
package brasatro;

public class LinkScanner {

    /**
     * Angle-bracket form returns the index just past '>', so "<a b>" from 0 gives 5; a newline, a
     * second '<' or running out of input gives -1.
     */
    public static int parseDestination(CharSequence s, int pos) {
        if (pos >= s.length()) {
            return -1;
        }
        if (s.charAt(pos) == '<') {
            pos++;
            while (pos < s.length()) {
                char ch = s.charAt(pos);
                if (ch == '\n') {
                    return -1;
                }
                if (ch == '>') {
                    return pos + 1;
                }
                if (ch == '<') {
                    return -1;
                }
                if (ch == '\\' && EscapeUtils.isEscapable(s, pos + 1)) {
                    pos++;
                }
                pos++;
            }
            return -1;
        } else {
            return parseRawDestination(s, pos);
        }
    }

    /**
     * Ends at the first space, control character or unmatched ')', returning that index; an empty
     * destination stopped by a space or control character gives -1. For "a(b)c d" from 0 the
     * parentheses balance and the space at 5 is returned.
     */
    private static int parseRawDestination(CharSequence s, int start) {
        int nesting = 0;
        int pos = start;
        while (pos < s.length()) {
            char ch = s.charAt(pos);
            switch (ch) {
                case ' ':
                    return pos == start ? -1 : pos;
                case '(':
                    nesting++;
                    // More than 32 open parentheses rejects the whole destination.
                    if (nesting > 32)
                        return -1;
                    break;
                case ')':
                    // An unmatched ')' is not consumed and returns its own index, so ')' right at
                    // start yields start rather than -1.
                    if (nesting == 0)
                        return pos;
                    nesting--;
                    break;
                case '\\':
                    if (EscapeUtils.isEscapable(s, pos + 1))
                        pos++;
                    break;
                default:
                    // NUL or any other control character ends the destination
                    if (Character.isISOControl(ch)) {
                        return pos == start ? -1 : pos;
                    }
            }
            pos++;
        }
        // Reaching the end returns the length even while parentheses are still open.
        return s.length();
    }

    /**
     * Returns the index of the closing ']' rather than the index after it, -1 on an unescaped '[',
     * and the length if no ']' follows.
     */
    public static int parseLinkLabel(CharSequence s, int start) {
        int pos = start;
        while (pos < s.length()) {
            switch (s.charAt(pos)) {
                case ']':
                    return pos;
                case '[':
                    return -1;
                case '\\':
                    if (EscapeUtils.isEscapable(s, pos + 1)) {
                        pos++;
                    }
                    break;
            }
            pos++;
        }
        return s.length();
    }

    /**
     * Accepts quote, double-quote or parenthesis openers and returns the index past the matching
     * closer, so "(x)" from 0 gives 3.
     */
    public static int parseTitle(CharSequence s, int pos) {
        if (pos >= s.length()) {
            return -1;
        }
        char startDelim = s.charAt(pos);
        char endDelim;
        if (startDelim == '\'' || startDelim == '"') {
            endDelim = startDelim;
        } else if (startDelim == '(') {
            endDelim = ')';
        } else {
            return -1;
        }
        int end = findClosing(s, pos + 1, endDelim);
        // findClosing returns s.length() when it finds no closer, which this bounds check turns
        // into -1.
        if (end != -1 && end < s.length() && s.charAt(end) == endDelim) {
            return end + 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the index of the first unescaped endDelim, -1 if a parenthesized title meets an
     * unescaped '(', and s.length() when neither appears.
     */
    public static int findClosing(CharSequence s, int start, char endDelim) {
        int pos = start;
        while (pos < s.length()) {
            char ch = s.charAt(pos);
            if (ch == '\\' && EscapeUtils.isEscapable(s, pos + 1)) {
                pos++;
            } else if (ch == endDelim) {
                return pos;
            } else if (endDelim == ')' && ch == '(') {
                return -1;
            }
            pos++;
        }
        return s.length();
    }

}
