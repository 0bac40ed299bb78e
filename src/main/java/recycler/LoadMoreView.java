package recycler;

/**
 * The load-more row of a list, as a list view hands it to its LoadMoreListener.
 */
public interface LoadMoreView extends LoadingIndicator {
}
