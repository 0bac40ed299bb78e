package app.paytask;

/**
 * A request to pay one order, made by the payment service.
 */
public interface PaymentRequest {
}
