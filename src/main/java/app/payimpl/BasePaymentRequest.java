package app.payimpl;

import com.google.gson.JsonObject;

import app.activity2.ActivityHolder;
import app.paytask.PaymentRequest;
import rx.Observable;

/**
 * A payment request for one order of an app, made from a screen; a subclass says how the order's
 * payment parameters are had.
 */
public abstract class BasePaymentRequest implements PaymentRequest {

    protected final ActivityHolder activityHolder;
    protected final String appId;
    protected final String orderId;

    public BasePaymentRequest(ActivityHolder activityHolder, String appId, String orderId) {
        this.activityHolder = activityHolder;
        this.appId = appId;
        this.orderId = orderId;
    }

    /** The payment parameters of the order. */
    protected abstract Observable<JsonObject> requestOrder();
}
