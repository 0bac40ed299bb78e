package locator;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of service implementations, looked up by their interface.
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T impl) {
        mServices.put(type, impl);
    }

    /**
     * Null when nothing is registered for the type.
     */
    public synchronized <T> T get(Class<T> type) {
        return type.cast(mServices.get(type));
    }
}
