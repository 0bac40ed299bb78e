package com.solvilix.lib.texas.text.tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts text into words, numbers and symbols. A word is a run of letters that may hold an
 * apostrophe or a hyphen between two letters ("don't", "well-known"); a number is a run of digits
 * that may hold "." or "," between two digits ("3.14"). Every other visible character is a token
 * of its own; CJK ideographs are symbols too, so a line may break after each of them.
 */
public final class Tokenizer {
    private Tokenizer() {
    }

    public static List<Token> tokenize(CharSequence text, int start, int end) {
        List<Token> tokens = new ArrayList<>();
        boolean space = false;
        int i = start;
        while (i < end) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                space = true;
                i++;
                continue;
            }
            int j = i + 1;
            byte type;
            int subType = 0;
            if (Character.isLetter(c) && !isIdeograph(c)) {
                type = Token.TYPE_WORD;
                while (j < end && (isWordChar(text.charAt(j))
                        || (isJoiner(text.charAt(j)) && j + 1 < end && isWordChar(text.charAt(j + 1))))) {
                    j++;
                }
            } else if (Character.isDigit(c)) {
                type = Token.TYPE_NUMBER;
                while (j < end && (Character.isDigit(text.charAt(j))
                        || ((text.charAt(j) == '.' || text.charAt(j) == ',') && j + 1 < end && Character.isDigit(text.charAt(j + 1))))) {
                    j++;
                }
            } else {
                type = Token.TYPE_SYMBOL;
                subType = isPunctuation(c) ? Token.SUBTYPE_PUNCTUATION : Token.SUBTYPE_OTHER;
            }
            tokens.add(new Token(text, i, j, type, subType, space));
            space = false;
            i = j;
        }
        return tokens;
    }

    private static boolean isWordChar(char c) {
        return (Character.isLetterOrDigit(c) && !isIdeograph(c));
    }

    private static boolean isJoiner(char c) {
        return c == '\'' || c == '\u2019' || c == '-';
    }

    private static boolean isIdeograph(char c) {
        return Character.isIdeographic(c);
    }

    private static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }
}
