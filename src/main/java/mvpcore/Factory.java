package mvpcore;

/**
 * Makes the object a PresenterManager is asked for (a view or model) from its key.
 */
public interface Factory<K, V> {
    V call(K key);
}
