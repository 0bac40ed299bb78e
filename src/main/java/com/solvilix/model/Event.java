package com.solvilix.model;

/**
 * Base of the events posted on the event bus; subscribers tell them apart by type.
 */
public class Event {
}
