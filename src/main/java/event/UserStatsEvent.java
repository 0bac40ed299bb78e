package event;

/**
 * Posted when the user's reading stats have changed; screens showing them reload them.
 */
public class UserStatsEvent {
}
