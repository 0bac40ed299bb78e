package com.solvilix.bay.lib.service;

import androidx.annotation.Nullable;

/**
 * The app's service registry (router.Router) under the name this module knows it by.
 */
public class ServiceManager {

    private static final ServiceManager sInstance = new ServiceManager();

    public static ServiceManager getInstance() {
        return sInstance;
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
