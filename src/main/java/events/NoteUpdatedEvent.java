package events;

/**
 * Reported after a note was edited from the note panel.
 */
public class NoteUpdatedEvent {
}
