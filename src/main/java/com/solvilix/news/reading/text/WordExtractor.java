package com.solvilix.news.reading.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the word in a tapped piece of text.
 */
public class WordExtractor {

    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(?:['’-][A-Za-z]+)*");

    /** The first English word in the text ("rods." gives "rods"), or "" when it holds none. */
    public static String extract(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = WORD.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
