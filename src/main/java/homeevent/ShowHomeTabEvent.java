package homeevent;

/**
 * Asks the home screen to show its first tab.
 */
public class ShowHomeTabEvent {
}
