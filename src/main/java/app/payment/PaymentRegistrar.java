/*
 * Puts a PaymentIntentFactory, built with the stored app id, into a service registry as its
 * PaymentService.
 */
package app.payment;

import androidx.annotation.NonNull;

import app.payapi.PaymentService;
import app.service.ServiceRegistry;

/**
 * Registrar for PaymentIntentFactory
 *
 */
public class PaymentRegistrar {
    private String appId;

    public PaymentRegistrar(String appId) {
        this.appId = appId;
    }

    public void register(@NonNull ServiceRegistry registry) {
        registry.registerService(PaymentService.class, new PaymentIntentFactory(appId));
    }
}
