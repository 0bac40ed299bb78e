package com.solvilix.news.records.detail.event;

/**
 * The vote button of the user's review was tapped.
 */
public class VoteEvent {
}
