package recycler;

/**
 * Loads the pages of a list. The list calls refresh for the first page and loadMore when its end
 * comes into view, handing over its load-more row; a listener overrides either the LoadMoreView or
 * the LoadingIndicator form of each call.
 */
public interface LoadMoreListener {

    default void loadMore(LoadMoreView view) {
        loadMore((LoadingIndicator) view);
    }

    default void loadMore(LoadingIndicator indicator) {
    }

    default void refresh(LoadMoreView view) {
        refresh((LoadingIndicator) view);
    }

    default void refresh(LoadingIndicator indicator) {
    }

    default void reload(LoadMoreView view) {
        refresh(view);
    }

    default void reload(LoadingIndicator indicator) {
        refresh(indicator);
    }

    default void restartLoad(LoadMoreView view) {
        refresh(view);
    }
}
