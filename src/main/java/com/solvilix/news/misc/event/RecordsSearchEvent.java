package com.solvilix.news.misc.event;

/**
 * Asks the records screens to load the reviews again.
 */
public class RecordsSearchEvent {
}
