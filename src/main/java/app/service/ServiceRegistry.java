package app.service;

/**
 * Where a module registers the implementation of a service interface.
 */
public interface ServiceRegistry {
    <T> void register(Class<T> service, T implementation);

    <T> void registerService(Class<T> service, T implementation);
}
