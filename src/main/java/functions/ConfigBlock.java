package functions;

/**
 * A callback handed one value to act on, with invoke(value).
 */
public interface ConfigBlock<T, R> {
    R invoke(T t);
}
