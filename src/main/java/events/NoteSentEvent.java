package events;

/**
 * Reported after a new note was sent for a paragraph.
 */
public class NoteSentEvent {
    public final String paragraphId;

    public NoteSentEvent(String paragraphId) {
        this.paragraphId = paragraphId;
    }
}
