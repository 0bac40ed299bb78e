package service;

import androidx.annotation.Nullable;

/**
 * The app's service registry (router.Router) under the name this module knows it by.
 */
public class Router {

    private static final Router sInstance = new Router();

    public static Router getInstance() {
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
