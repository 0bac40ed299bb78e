package functions;

/**
 * Work handed to a callee, which runs it with call() once its own step is done.
 */
public interface Callback<T> {
    T call();
}
