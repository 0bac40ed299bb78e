package com.solvilix.bay.biz.wordsearching.widget.config;

/**
 * Settings a page may hand to the word-search presenter; the widget passes it on as given (none
 * yet).
 */
public class SearchConfig {
}
