/*
 * Joins a PagedLoader subclass to a real LoadingRecyclerView laid out at 300 by 200 px, so
 * scrolling and the footer row behave as on a screen. setUp makes RxJava's io scheduler immediate,
 * so requests run on the calling thread and only the main-looper delivery needs settle.
 * WordsLoader serves pages from a queue and writes them into WordsAdapter. The tests check that
 * scrolling to the end asks for the next page until an empty page ends the list. They also check
 * that a failed page shows a retry footer, and that a tap on it asks for the same page again.
 */
package paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * A paged list as the screens join it: a LoadingRecyclerView whose listener is a PagedLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedLoaderListTest {

    /** Shows each loaded word as a 100 px row. */
    static final class WordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The loader writes straight into this list and calls notifyDataSetChanged itself.
         */
        final List<String> words = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Rows are a fixed 100 px in a 200 px tall list, so two rows fill the view and three
            // rows can already be scrolled.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(words.get(position));
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }

    /** Serves pages from a list; a null page fails like a dropped connection. */
    static final class WordsLoader extends PagedLoader<List<String>> {
        /**
         * This works as a queue: each request removes the head, so it needs one entry per expected
         * request, and a request with the list empty would throw from remove(0).
         */
        final List<List<String>> pages;
        final List<Integer> requested = new ArrayList<>();
        final WordsAdapter adapter;

        WordsLoader(WordsAdapter adapter, List<List<String>> pages) {
            this.adapter = adapter;
            this.pages = pages;
        }

        @Override
        protected Observable<List<String>> requestPage(int page) {
            // The page is recorded before it is served, so failed requests are counted too.
            requested.add(page);
            List<String> words = pages.remove(0);
            // A null entry becomes an error Observable rather than an exception thrown here, so
            // the loader's own error path runs.
            return words == null ? Observable.error(new IllegalStateException("offline")) : Observable.just(words);
        }

        @Override
        protected void onRefresh(List<String> data) {
            adapter.words.clear();
            adapter.words.addAll(data);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onLoadMore(List<String> data) {
            adapter.words.addAll(data);
            adapter.notifyDataSetChanged();
        }

        /**
         * The first test relies on the empty third page ending the list.
         */
        @Override
        protected boolean isEmpty(List<String> data) {
            return data.isEmpty();
        }
    }

    private LoadingRecyclerView list;
    private WordsAdapter adapter;

    @Before
    public void setUp() {
        // With immediate in place of the io scheduler, requestPage's Observable is subscribed on
        // the caller's thread; tearDown resets the hooks for other tests.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadingRecyclerView(activity);
        // The exact 300 by 200 size matches the measure specs used in settle.
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 200));
        adapter = new WordsAdapter();
        list.setAdapter(adapter);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * Drains the main looper so posted results land, then measures and lays out at 300 by 200 so
     * the RecyclerView creates rows and the footer for the new data.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 200);
    }

    private TextView footer() {
        // Child 1 of the LoadingRecyclerView is taken to be the footer row.
        return (TextView) list.getChildAt(1);
    }

    @Test
    public void firstPageThenScrollingToTheEndLoadsTheNextUntilAnEmptyPage() {
        WordsLoader loader = new WordsLoader(adapter, new ArrayList<>(Arrays.asList(
                Arrays.asList("apple", "brave", "cider"),
                Arrays.asList("delta", "eagle"),
                Collections.<String>emptyList())));
        list.setListener(loader);

        list.startLoading();
        settle();
        assertEquals(Arrays.asList("apple", "brave", "cider"), adapter.words);

        // Three 100 px rows in a 200 px view can scroll only 100 px, so 1000 px reaches the end,
        // and that should ask for page 2.
        list.getView().scrollBy(0, 1000);
        settle();
        assertEquals(Arrays.asList("apple", "brave", "cider", "delta", "eagle"), adapter.words);

        list.getView().scrollBy(0, 1000);
        settle();
        // The empty third page ends the list: a further scroll asks for nothing.
        list.getView().scrollBy(0, -50);
        list.getView().scrollBy(0, 1000);
        settle();
        assertEquals(Arrays.asList(1, 2, 3), loader.requested);
        // Once the list has ended, the footer is hidden.
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void aFailedPageShowsTheRetryRowAndATapAsksForTheSamePageAgain() {
        // The first request fails and the second returns two words, so only a repeated request can
        // fill the list.
        WordsLoader loader = new WordsLoader(adapter, new ArrayList<>(Arrays.asList(
                null,
                Arrays.asList("apple", "brave"))));
        list.setListener(loader);

        list.startLoading();
        settle();
        assertTrue(adapter.words.isEmpty());
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals("加载失败，点击重试", footer().getText().toString());

        footer().performClick();
        settle();
        // Page 1 is asked for twice: the retry repeats the failed page instead of moving on to
        // page 2.
        assertEquals(Arrays.asList(1, 1), loader.requested);
        assertEquals(Arrays.asList("apple", "brave"), adapter.words);
        assertEquals(View.GONE, footer().getVisibility());
    }
}
