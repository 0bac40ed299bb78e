/*
 * Registers DefaultIntentFactory with the service registry as the IntentFactory implementation.
 */
package app.module;

import androidx.annotation.NonNull;

import app.intent.IntentFactory;
import app.service.ServiceRegistry;

public class RouterModule {

    public void registerServices(@NonNull ServiceRegistry registry) {
        registry.register(IntentFactory.class, new DefaultIntentFactory());
    }
}
