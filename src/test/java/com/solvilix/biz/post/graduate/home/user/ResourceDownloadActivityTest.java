/*
 * Loads the papers of one postgraduate plan from the local API server and checks the list and the
 * tap action. The RxJava IO scheduler is made immediate, so the request runs on the calling thread
 * during setup. A single main-looper idle then delivers the result, and no polling is needed. The
 * hook is reset after each test so the immediate scheduler does not reach other tests.
 */
package com.solvilix.biz.post.graduate.home.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The papers of a postgraduate plan to download: listed from the plan's paper_downloads; a tap
 * opens the paper's file.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The plan's paper_downloads and the PDF address below come from this server's answers.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Without the reset the immediate IO scheduler would stay installed for later tests in the
        // same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void listsThePapersAndOpensTheTappedOne() {
        // Must be set before the activity is built, because its request is scheduled during
        // setup().
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        AppHolder.init(RuntimeEnvironment.getApplication());
        // The factory sits on a Kotlin companion object, so Java reaches it through Companion.
        Intent intent = ResourceDownloadActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "pg2024");

        ResourceDownloadActivity activity = Robolectric.buildActivity(ResourceDownloadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("资料下载", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.resource_download_rv_download_list);
        // The plan has two papers. The adapter count is checked before layout, because child views
        // exist only after layout.
        assertEquals(2, list.getAdapter().getItemCount());
        // Laying out creates the row views, so the second row's title can be read and the row
        // tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView second = list.getChildAt(1).findViewById(R.id.paper_download_tv_title);
        assertEquals("2024考研英语二真题", second.getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A tap hands the paper's remote file URL to the system as an ACTION_VIEW intent and does
        // not download it in the app.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://cdn.app.example/pg/papers/2024-english-2.pdf", opened.getDataString());
    }
}
