/*
 * Checks that ActivityLifecycleCallbacks passes the activity events it receives on to the
 * listeners registered on the ActivityContext that the web container was built with. Each test
 * builds a Robolectric activity and wraps it in an ActivityContext. It registers a listener that
 * appends one word per event to a list, builds a BayWebViewContainer around that host, and then
 * calls the callbacks object directly. The assertion is the list's exact contents and order.
 */
package com.solvilix.biz.reading.book.article;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.activity3.ActivityContext;
import app.base.activity.ActivityHost;

import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Forwards a screen's lifecycle to its web container. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleCallbacksTest {

    @Test
    public void resumeAndPauseReachThePageListenersAsResumeAndPause() {
        // setup() runs the activity's own lifecycle before the listener is added, and the expected
        // lists hold only the calls made on callbacks further down.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContext host = new ActivityContext(activity);
        List<String> heard = new ArrayList<>();
        host.addListener(new ActivityHost.ActivityEventListener() {
            @Override public void onResume() { heard.add("resume"); }
            @Override public void onPause() { heard.add("pause"); }
            // onDestroy is recorded as well, so the equality check fails if either forwarded call
            // also fires a destroy event.
            @Override public void onDestroy() { heard.add("destroy"); }
        });
        BayWebViewContainer container = new BayWebViewContainer.Builder(host, null, new BayWebView(activity)).build();
        ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks(container);

        callbacks.onResume(activity);
        callbacks.onPause(activity);

        // Equality on the whole list proves each event arrived once and in call order.
        assertEquals(Arrays.asList("resume", "pause"), heard);
    }

    @Test
    public void startAndStopReachThePageListenersAsStartAndStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityContext host = new ActivityContext(activity);
        List<String> heard = new ArrayList<>();
        host.addListener(new ActivityHost.ActivityEventListener() {
            @Override public void onStart() { heard.add("start"); }
            // onRestart is recorded too, and the expected list holds only start and stop, so
            // onStart must not also be reported as a restart.
            @Override public void onRestart() { heard.add("restart"); }
            @Override public void onStop() { heard.add("stop"); }
        });
        BayWebViewContainer container = new BayWebViewContainer.Builder(host, null, new BayWebView(activity)).build();
        ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks(container);

        callbacks.onStart(activity);
        callbacks.onStop(activity);

        assertEquals(Arrays.asList("start", "stop"), heard);
    }
}
