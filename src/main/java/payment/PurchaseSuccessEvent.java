package payment;

/**
 * Posted on the event bus when an order has been paid. paymentUuid names the payment; it is empty
 * for an order that needed no payment.
 */
public class PurchaseSuccessEvent {

    private final String paymentUuid;

    public PurchaseSuccessEvent(String paymentUuid) {
        this.paymentUuid = paymentUuid;
    }
}
