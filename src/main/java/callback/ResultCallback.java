package callback;

/**
 * Receives the result of an asynchronous step.
 */
public interface ResultCallback<T> {
    void call(T result);
}
