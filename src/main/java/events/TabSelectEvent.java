package events;

/**
 * A home tab was selected; position is its index.
 */
public class TabSelectEvent {
    public final int position;

    public TabSelectEvent(int position) {
        this.position = position;
    }
}
