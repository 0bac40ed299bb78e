package com.solvilix.lib.texas.text.tokenizer;

/**
 * One token of a text run: a word, a number or a single symbol, as the range [start, end) of the
 * text it was cut from. Whitespace is never a token; it becomes the glue between tokens.
 */
public final class Token {
    public static final byte TYPE_WORD = 1;
    public static final byte TYPE_NUMBER = 2;
    public static final byte TYPE_SYMBOL = 3;

    /** Sub type of a symbol that is punctuation (, . ! ? quotes, brackets, dashes). */
    public static final int SUBTYPE_PUNCTUATION = 11;
    /** Sub type of any other symbol (currency, math, CJK ideographs ...). */
    public static final int SUBTYPE_OTHER = 12;

    private final CharSequence text;
    private final int start;
    private final int end;
    private final byte type;
    private final int subType;
    /** Whether whitespace came right before this token. */
    private final boolean spaceBefore;

    public Token(CharSequence text, int start, int end, byte type, int subType, boolean spaceBefore) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.type = type;
        this.subType = subType;
        this.spaceBefore = spaceBefore;
    }

    public CharSequence getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public byte getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public boolean hasSpaceBefore() {
        return spaceBefore;
    }

    @Override
    public String toString() {
        return text.subSequence(start, end).toString();
    }
}
