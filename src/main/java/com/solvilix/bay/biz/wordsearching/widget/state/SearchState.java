package com.solvilix.bay.biz.wordsearching.widget.state;

/**
 * A look of the word-searching panel; the widget applies it by its kind.
 */
public abstract class SearchState {
}
