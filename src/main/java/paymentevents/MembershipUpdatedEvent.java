package paymentevents;

/**
 * Posted after a purchase changed the user's membership.
 */
public class MembershipUpdatedEvent {
}
