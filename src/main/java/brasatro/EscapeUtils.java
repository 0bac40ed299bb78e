package brasatro;

/**
 * Backslash escapes of Markdown: a backslash escapes the ASCII punctuation character after it.
 */
public final class EscapeUtils {
    private static final String ESCAPABLE = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private EscapeUtils() {
    }

    /**
     * Whether the character at index exists and may follow a backslash as an escape.
     */
    public static boolean isEscapable(CharSequence s, int index) {
        return index < s.length() && ESCAPABLE.indexOf(s.charAt(index)) >= 0;
    }
}
