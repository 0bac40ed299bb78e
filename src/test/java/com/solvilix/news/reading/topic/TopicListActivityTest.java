/*
 * Checks that TopicListActivity, opened for group g21 with the title 专题, lists the group's topics
 * from a local API server. The RxJava IO scheduler is swapped for an immediate one, so the request
 * runs synchronously. A single idle of the main looper then delivers the result, without the
 * polling loops the other screens need. The hooks are reset after each test.
 */
package com.solvilix.news.reading.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.news.ui.TopicListAdapter;
import app.reading.model.TopicItem;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The topic list a group's entry bar opens: the topics (book bundles) of the group are loaded from
 * reading/groups/{id}/bundles and listed with their books; the group name is the title.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only SBClient.BASE_API_URL is set here; the app.api.url property is left as it is.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Without the reset, the immediate IO scheduler would carry into later tests in the same
        // process.
        RxJavaHooks.reset();
    }

    @Test
    public void listsTheTopicsOfTheGroup() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = TopicListActivity.createWebIntent(RuntimeEnvironment.getApplication(), "g21", "专题", false);

        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LoadingRecyclerView list = activity.findViewById(R.id.id_recycler_view);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The adapter is cast to TopicListAdapter to read the item, and the first topic carries
        // its two books.
        TopicItem first = ((TopicListAdapter) adapter).getItem(0);
        assertEquals("经典小说合集", first.product.goods.title);
        assertEquals(2, first.product.goods.bookList.size());
        // The title passed in the intent is used for both the action bar and the activity.
        assertEquals("专题", activity.getSupportActionBar().getTitle().toString());
        assertEquals("专题", activity.getTitle().toString());
    }
}
