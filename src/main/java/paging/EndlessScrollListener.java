package paging;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A general scroll listener for lazy loading, it counts the first visible item position(not view).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts at 0, so the first onLoadMore receives page 1.
     */
    private int currentPage = 0;

    private int startPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so onLoadMore is not called until the item count first grows above
     * previousTotal.
     */
    private boolean loading = true;
    private ScrollChecker scrollChecker;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        // GridLayoutManager is a LinearLayoutManager, so the grid case must be tested first.
        if (layoutManager instanceof GridLayoutManager) {
            scrollChecker = new GridScrollChecker((GridLayoutManager) layoutManager);
        } else {
            scrollChecker = new LinearScrollChecker(layoutManager);
        }
    }

    /**
     * Call this when the list is replaced so that paging restarts from page 1.
     */
    public void reset() {
        currentPage = 0;
        previousTotal = 0;
        loading = true;
        startPage = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollChecker.checkScroll(recyclerView, dx, dy);
    }

    /**
     * Callback method to be invoked when the RecyclerView has scrolled to the bottom of its current
     * data set and need to load next page data.
     *
     * @param pageIndex The current page index, it may not valid if the result of last pageIndex callback false.
     *                  And be carefully while use this pageIndex, it is not safe to direct put it in request param,
     *                  because there is neither bound check nor overflow check.
     * @return True if you would like to looking for more data, false otherwise.
     */
    public abstract boolean onLoadMore(int pageIndex);

    private interface ScrollChecker {
        void checkScroll(RecyclerView recyclerView, int dx, int dy);
    }

    private class LinearScrollChecker implements ScrollChecker {
        private LinearLayoutManager linearLayoutManager;

        public LinearScrollChecker(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void checkScroll(RecyclerView recyclerView, int dx, int dy) {
            int firstVisibleItem = this.linearLayoutManager.findFirstVisibleItemPosition();
            // Example: first visible 10 and last visible 19 give 10 visible. With 30 items, 30 -
            // 10 = 20 > 10, so nothing loads; a load triggers once the first visible position
            // reaches 20.
            int visibleItemCount = this.linearLayoutManager.findLastVisibleItemPosition() - firstVisibleItem + 1;
            int totalItemCount = this.linearLayoutManager.getItemCount();

            // A shrinking count, such as after a refresh, rewinds the page to startPage. An empty
            // list keeps waiting for the next data before it triggers another load.
            if (totalItemCount < previousTotal) {
                currentPage = startPage;
                previousTotal = totalItemCount;
                if (totalItemCount == 0) {
                    loading = true;
                }
            }

            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading.
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // If it isn’t currently loading, we check to see if we have reached
            // the end of the list and need to load more data.
            // If we do need to load more data, we execute onLoadMore to fetch the data.
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                // The page advances only when onLoadMore returns true; otherwise the same index is
                // offered again. loading is set either way, so no further call happens until the
                // item count grows.
                if (onLoadMore(currentPage + 1)) {
                    currentPage++;
                }
                loading = true;
            }
        }
    }

    private class GridScrollChecker implements ScrollChecker {
        private GridLayoutManager gridLayoutManager;

        public GridScrollChecker(GridLayoutManager gridLayoutManager) {
            this.gridLayoutManager = gridLayoutManager;
        }

        @Override
        public void checkScroll(RecyclerView recyclerView, int dx, int dy) {
            int spanCount = this.gridLayoutManager.getSpanCount();

            int firstVisibleItemPosition = this.gridLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = this.gridLayoutManager.findLastVisibleItemPosition();
            int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;

            // count rows rather than items, rounding partial rows up
            int totalItemCount = this.gridLayoutManager.getItemCount();
            // Rows, rounded up. Example: 10 items with spanCount 3 give 3 full rows plus 1, so 4.
            int totalItemLine = totalItemCount / spanCount;
            if (totalItemCount % spanCount != 0) {
                totalItemLine += 1;
            }

            // A position past the first row that is not at a row start is rounded up a row.
            // Example: position 4 with spanCount 3 gives 1 + 1 = 2. Positions below spanCount stay
            // on row 0.
            int firstVisibleItemLine = firstVisibleItemPosition / spanCount;
            if (firstVisibleItemPosition >= spanCount && firstVisibleItemPosition % spanCount != 0) {
                firstVisibleItemLine += 1;
            }

            // Example: 7 visible items with spanCount 3 give 3 rows.
            int visibleItemLine = visibleItemCount / spanCount;
            if (visibleItemCount % spanCount != 0) {
                visibleItemLine += 1;
            }


            if (totalItemCount < previousTotal) {
                currentPage = startPage;
                previousTotal = totalItemCount;
                if (totalItemCount == 0) {
                    loading = true;
                }
            }

            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // The same end test as the linear checker, but counted in rows instead of items.
            if (!loading && (totalItemLine - visibleItemLine) <= firstVisibleItemLine) {
                if (onLoadMore(currentPage + 1)) {
                    currentPage++;
                }
                loading = true;
            }

        }
    }
}
