package com.solvilix.news.records.detail.event;

/**
 * The header or an add button of the record detail was tapped.
 */
public class AddNoteEvent {
}
