package recycler;

/**
 * State of the load-more row at the end of a list.
 */
public interface LoadingIndicator {
    /** A page is loading. */
    void start();

    /** The page loaded; more may follow. */
    void finish();

    /** The page failed to load. */
    void showError();

    /** Every page has loaded. */
    void showNoMore();
}
