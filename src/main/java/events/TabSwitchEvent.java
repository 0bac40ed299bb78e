package events;

/**
 * Asks the home reading tab to show the tag named tagName, with an optional message to show.
 */
public class TabSwitchEvent {
    public final String tagName;
    public final String message;

    public TabSwitchEvent(String tagName) {
        this(tagName, null);
    }

    public TabSwitchEvent(String tagName, String message) {
        this.tagName = tagName;
        this.message = message;
    }
}
