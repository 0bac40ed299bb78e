package payment;

/**
 * Posted on the event bus after a purchase went through, so screens showing paid content load it
 * again.
 */
public class PaymentEvent {
}
