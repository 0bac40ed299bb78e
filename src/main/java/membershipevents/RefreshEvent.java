package membershipevents;

/**
 * Posted when the user's membership should be loaded again.
 */
public class RefreshEvent {
}
