package callback;

/**
 * A piece of work handed to a callee, which runs it with invoke().
 */
public interface Action<T> {
    T invoke();
}
