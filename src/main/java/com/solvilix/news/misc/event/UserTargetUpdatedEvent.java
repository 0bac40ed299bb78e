package com.solvilix.news.misc.event;

/**
 * Posted on the event bus when the user's reading targets may have changed.
 */
public class UserTargetUpdatedEvent {
}
