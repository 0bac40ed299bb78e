package callback;

/**
 * Asked by a long job between its steps; a true answer cancels the job.
 */
public interface CancelSignal<T> {
    T call();
}
