package com.solvilix.bay.biz.wordsearching.widget.model;

/**
 * Where in a book a looked-up word was met.
 */
public class BookObjective extends ObjectiveModel {
    public String bookCode;
}
