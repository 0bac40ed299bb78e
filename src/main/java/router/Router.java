package router;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's service registry: modules register the implementation of a service interface at
 * start-up, and any code asks for it by the interface. A service nobody registered is null.
 */
public class Router implements registry.ServiceRegistry, services.ServiceRegistry, app.service.ServiceRegistry {

    public static final Router instance = new Router();

    private final ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private Router() {
    }

    public static Router getInstance() {
        return instance;
    }

    public static Router get() {
        return instance;
    }

    @Override
    public <T> void register(Class<T> service, T implementation) {
        mServices.put(service, implementation);
    }

    @Override
    public <T> void registerService(Class<T> service, T implementation) {
        register(service, implementation);
    }

    @Nullable
    public <T> T getService(Class<T> service) {
        return service.cast(mServices.get(service));
    }

    @Nullable
    public <T> T get(Class<T> service) {
        return getService(service);
    }
}
