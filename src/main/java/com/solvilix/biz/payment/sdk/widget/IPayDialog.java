package com.solvilix.biz.payment.sdk.widget;

/**
 * The dialog in which the user picks how to pay; the listener hears the choice.
 */
public interface IPayDialog {

    void setPayListener(PayListener listener);

    interface PayListener {
    }
}
