package com.solvilix.news.records.detail.event;

/**
 * The edit button of the user's review was tapped.
 */
public class ReviewEditEvent {
}
