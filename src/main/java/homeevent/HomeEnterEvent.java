package homeevent;

/**
 * Posted when the user enters the home screen.
 */
public class HomeEnterEvent {
}
