package homeevent;

/**
 * Tells the home screen that the desk is empty, so it shows the desk guide.
 */
public class EmptyStateEvent {
}
