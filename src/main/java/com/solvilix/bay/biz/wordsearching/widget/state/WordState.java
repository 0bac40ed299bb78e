package com.solvilix.bay.biz.wordsearching.widget.state;

/**
 * The panel showing a looked-up word.
 */
public class WordState extends SearchState {
    public int dividerColor;
    public int dragBackgroundColor;
    public int dragIconColor;
    public int backgroundColor;
}
