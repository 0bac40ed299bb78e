package com.solvilix.news.misc.event;

/**
 * Posted when the reader review screen opens.
 */
public class MiscEvent {
}
