package app.payimpl;

import android.content.Context;

import com.solvilix.biz.payment.sdk.widget.IPayDialog;

/**
 * The payment module's dialog for picking how to pay an order of the given app, with defaultApp
 * picked first.
 */
public class DefaultPayDialog implements IPayDialog {

    private final Context context;
    private final String paymentApp;
    private final String defaultApp;
    private PayListener listener;

    public DefaultPayDialog(Context context, String paymentApp, String defaultApp) {
        this.context = context;
        this.paymentApp = paymentApp;
        this.defaultApp = defaultApp;
    }

    @Override
    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }
}
