package com.solvilix.news.misc.event;

/**
 * Asks the records screens to load the notes again.
 */
public class RecordsRefreshEvent {
}
