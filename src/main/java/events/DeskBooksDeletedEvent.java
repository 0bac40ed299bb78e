package events;

import java.util.List;

/**
 * Reported after books were removed from the desk.
 */
public class DeskBooksDeletedEvent {
    public final List<String> bookIds;

    public DeskBooksDeletedEvent(List<String> bookIds) {
        this.bookIds = bookIds;
    }
}
