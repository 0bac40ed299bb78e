package checkin;

/**
 * Posted after the user checks in; screens showing check-in figures reload them.
 */
public class CheckinEvent {
}
