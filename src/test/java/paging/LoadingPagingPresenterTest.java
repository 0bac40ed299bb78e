/*
 * Drives a LoadingPagingPresenter subclass through a LoadingRecyclerView. startLoading asks for
 * page 1 and delivers it to onRefreshed. loadMore asks for the index parsed from the last page and
 * delivers the answer to onPageLoaded. Here, once four of a total of four items are loaded,
 * loadMore calls onNoMoreData without a request. The second test checks that a load-more answer
 * arriving after a refresh is dropped, and since answers come asynchronously, waitFor drains the
 * main looper until a condition holds.
 */
package paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import rx.Subscription;
import rx.subjects.ReplaySubject;

/** A paged list: the first page on refresh, the next page on load-more, then the end of the data. */
@RunWith(RobolectricTestRunner.class)
public class LoadingPagingPresenterTest {

    /** One page of a server list: its items, the total and the next page index. */
    static class Page {
        final List<String> items;
        final int total;
        /**
         * This is the page index the presenter should ask for next; it is read through
         * parseNextPage.
         */
        final int next;

        Page(int total, int next, String... items) {
            this.items = Arrays.asList(items);
            this.total = total;
            this.next = next;
        }
    }

    @Test
    public void loadsPagesUntilTheTotalIsReached() throws Exception {
        final List<Integer> requested = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        final boolean[] noMore = {false};
        // The hooks only record what the presenter does: requested collects the page indexes asked
        // for, and shown mirrors what the list would display.
        LoadingPagingPresenter<Page> presenter = new LoadingPagingPresenter<Page>() {
            @Override
            public void subscribe(Subscription request) {
            }

            @Override
            public Observable<Page> createRequest(int pageIndex) {
                requested.add(pageIndex);
                // Page 1 reports a total of 4 and next 2, and any other index returns c and d with
                // next 3, so after two pages all four of four items are loaded.
                return Observable.just(pageIndex == 1 ? new Page(4, 2, "a", "b") : new Page(4, 3, "c", "d"));
            }

            @Override
            public int countItems(Page data) {
                return data.items.size();
            }

            @Override
            public int parseTotal(Page data) {
                return data.total;
            }

            @Override
            public int parseNextPage(Page data) {
                return data.next;
            }

            @Override
            public void onPageLoaded(Page data) {
                shown.addAll(data.items);
            }

            @Override
            public void onRefreshed(Page data) {
                shown.clear();
                shown.addAll(data.items);
            }

            @Override
            public void onNoMoreData() {
                noMore[0] = true;
            }
        };
        LoadingRecyclerView list = new LoadingRecyclerView(RuntimeEnvironment.getApplication());
        list.setListener(presenter);

        // Starting the list makes the presenter ask for page 1; the answer lands on the main
        // looper, hence the waitFor.
        list.startLoading();
        waitFor(() -> shown.size() == 2);
        assertEquals(Arrays.asList("a", "b"), shown);

        presenter.loadMore(list);
        waitFor(() -> shown.size() == 4);
        assertEquals(Arrays.asList("a", "b", "c", "d"), shown);
        assertEquals(Arrays.asList(1, 2), requested);

        // With four of four items shown, this call must go straight to onNoMoreData without
        // waiting; requested staying at size 2 proves page 3 was never asked for.
        presenter.loadMore(list);
        assertTrue(noMore[0]);
        assertEquals(2, requested.size());
    }

    @Test
    public void aPageThatAnswersAfterARefreshIsDropped() throws Exception {
        final ReplaySubject<Page> latePage = ReplaySubject.create();
        // The list is mutable so each page-1 request takes the next entry: the first load gets a
        // and b with a total of 4, and the refresh gets z and a with a total of 5.
        final List<Page> firstPages = new ArrayList<>(Arrays.asList(new Page(4, 2, "a", "b"), new Page(5, 2, "z", "a")));
        final List<String> shown = new ArrayList<>();
        LoadingPagingPresenter<Page> presenter = new LoadingPagingPresenter<Page>() {
            @Override public void subscribe(Subscription request) { }
            @Override public Observable<Page> createRequest(int pageIndex) {
                // Page 2 comes from the ReplaySubject, which emits nothing until the test pushes a
                // page, so the load-more stays pending.
                return pageIndex == 1 ? Observable.just(firstPages.remove(0)) : latePage;
            }
            @Override public int countItems(Page data) { return data.items.size(); }
            @Override public int parseTotal(Page data) { return data.total; }
            @Override public int parseNextPage(Page data) { return data.next; }
            @Override public void onPageLoaded(Page data) { shown.addAll(data.items); }
            @Override public void onRefreshed(Page data) {
                shown.clear();
                shown.addAll(data.items);
            }
        };
        LoadingRecyclerView list = new LoadingRecyclerView(RuntimeEnvironment.getApplication());
        list.setListener(presenter);
        list.startLoading();
        waitFor(() -> shown.size() == 2);

        // page 2 is still on its way when the list is pulled to refresh
        presenter.loadMore(list);
        // The refresh asks for page 1 again while page 2 is still outstanding.
        list.refresh();
        waitFor(() -> shown.get(0).equals("z"));
        // If the late page were still honoured, c and d would be appended after z and a.
        latePage.onNext(new Page(4, 3, "c", "d"));
        latePage.onCompleted();
        // The condition is never met when the page is dropped, so this waits the full 200 rounds
        // of 10 ms before the list is checked to be z and a only.
        waitFor(() -> shown.size() > 2);
        assertEquals(Arrays.asList("z", "a"), shown);
    }

    private interface Condition {
        boolean met();
    }

    /** The request runs on the io scheduler and answers on the main looper. */
    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls at most 200 times with a 10 ms sleep each, about two seconds, and returns without
        // failing; the assertion that follows reports a timeout.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
