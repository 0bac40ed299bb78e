package com.solvilix.router;

import androidx.annotation.Nullable;

/**
 * Static access to the app's service registry (router.Router): a launcher or service nobody
 * registered is null.
 */
public final class Router {

    private Router() {
    }

    @Nullable
    public static <T> T getService(Class<T> service) {
        return router.Router.getInstance().getService(service);
    }

    @Nullable
    public static <T> T get(Class<T> service) {
        return getService(service);
    }

    @Nullable
    public static <T> T getLauncher(Class<T> launcher) {
        return getService(launcher);
    }
}
