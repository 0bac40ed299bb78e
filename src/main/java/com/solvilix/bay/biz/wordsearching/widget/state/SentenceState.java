package com.solvilix.bay.biz.wordsearching.widget.state;

/**
 * The panel showing a sentence.
 */
public class SentenceState extends SearchState {
    public int dividerColor;
    public int dragBackgroundColor;
    public int dragIconColor;
    public int backgroundColor;
}
