/*
 * Drives MarkedSentenceViewModel directly for book bk16 against a local API server. A loader made
 * with a header item is refreshed, and the view model's item list then holds that header followed
 * by the sentences of the first page. The IO scheduler is made immediate, so one main looper idle
 * completes the load. Finally CnBookMarkedListAdapter binds the items to check that each sentence
 * row can be created and bound.
 */
package com.solvilix.news.reading.underline.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser;
import com.solvilix.news.common.readingmodel.api.Page;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import paging.PagedLoader;
import recycler.ListItem;
import recycler.LoadingIndicator;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/** A book's hot underlines: the first page comes with the book header and the sentences under it. */
@RunWith(RobolectricTestRunner.class)
public class MarkedSentenceViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hotUnderlinesOfABookFollowItsHeader() {
        // Requests run on the calling thread, and tearDown resets this after the test.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        MarkedSentenceViewModel viewModel = new MarkedSentenceViewModel(new MarkedSentenceRepository(app, "bk16"));
        CnBookMarkedBookInfoRenderer.BookInfoData header = new CnBookMarkedBookInfoRenderer.BookInfoData(1);

        // The header is handed to the loader so the first page is placed behind it.
        PagedLoader<Page<MarkedSentenceWithUser>> loader = viewModel.createLoader(header);
        // The indicator's callbacks do nothing, and the test reads the results from getItems
        // instead.
        loader.refresh(new LoadingIndicator() {
            @Override public void start() { }
            @Override public void finish() { }
            @Override public void showError() { }
            @Override public void showNoMore() { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        List<ListItem> items = viewModel.getItems().getValue();
        assertEquals(3, items.size());
        // The same header instance, not a copy, leads the list.
        assertSame(header, items.get(0));
        // After the load, the header reports an amount of 27.
        assertEquals(27, header.getAmount());
        MarkedSentenceItem first = (MarkedSentenceItem) items.get(1);
        // The two sentence rows carry different item types, 2 and 3.
        assertEquals(2, first.getItemType());
        assertEquals("m1", first.getSentence().id);
        MarkedSentenceItem second = (MarkedSentenceItem) items.get(2);
        assertEquals(3, second.getItemType());
        assertEquals(64, second.getSentence().markedNum);

        // The list draws the sentence rows.
        CnBookMarkedListAdapter adapter = new CnBookMarkedListAdapter(app);
        adapter.setData(items);
        FrameLayout parent = new FrameLayout(app);
        // Starts at 1 to skip the header. Each sentence row is created for its own view type and
        // bound, and the test passes if neither step throws.
        for (int i = 1; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder((recycler.BaseViewHolder) holder, i);
        }
    }
}
