package service;

import androidx.annotation.Nullable;

/**
 * The app's service registry (router.Router) under the name this module knows it by.
 */
public class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    @Nullable
    public <T> T getService(Class<T> service) {
        return router.Router.getInstance().getService(service);
    }

    @Nullable
    public <T> T get(Class<T> service) {
        return router.Router.getInstance().getService(service);
    }
}
