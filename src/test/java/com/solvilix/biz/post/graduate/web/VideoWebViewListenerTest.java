/*
 * Checks that VideoWebViewListener recognises two native URLs, the progress request and the video
 * reset, and passes them to callbacks given when it is built. A test ActivityHost wraps a
 * Robolectric activity. Both lambdas write into one shared list, so the order of entries shows the
 * order in which the URLs were handled. A second listener, built with the host alone, shows how
 * the listener behaves without callbacks.
 */
package com.solvilix.biz.post.graduate.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.activity.ActivityHost;
import kotlin.Unit;

/**
 * A PG task page asks the app for the video progress and resets a video through native URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWebViewListenerTest {

    @Test
    public void progressAndResetUrlsReachTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host hands back the activity and its intent and ignores listener registration, so no
        // activity events reach the listener during the test.
        ActivityHost host = new ActivityHost() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public Intent getIntent() {
                return activity.getIntent();
            }

            @Override
            public void addListener(@NonNull ActivityEventListener l) {
            }

            @Override
            public void removeListener(@NonNull ActivityEventListener l) {
            }
        };
        List<String> calls = new ArrayList<>();
        // Both callbacks append to calls. The reset callback joins the id and the url with a bar,
        // so one string checks both arguments. Each lambda returns Unit.INSTANCE because a Kotlin
        // function type called from Java needs a return value.
        VideoWebViewListener listener = new VideoWebViewListener(host,
                event -> { calls.add(event); return Unit.INSTANCE; },
                (videoId, url) -> { calls.add(videoId + "|" + url); return Unit.INSTANCE; });

        assertTrue(listener.checkNativeCall(VideoWebViewListener.PROGRESS_REQUEST_URL + "?x=1"));
        assertTrue(listener.onUrlLoading(VideoWebViewListener.PROGRESS_REQUEST_URL + "?x=1"));
        assertTrue(listener.onUrlLoading(VideoWebViewListener.VIDEO_RESET_URL + "?video_id=v9&url=https%3A%2F%2Fm.example%2Fa.mp4"));
        assertEquals("onVideoProgressGet", calls.get(0));
        assertEquals("v9|https://m.example/a.mp4", calls.get(1));

        // Without callbacks, checkNativeCall turns down the progress URL, yet onUrlLoading still
        // reports the reset URL as handled, even when it has no url parameter.
        VideoWebViewListener plain = new VideoWebViewListener(host);
        assertFalse(plain.checkNativeCall(VideoWebViewListener.PROGRESS_REQUEST_URL));
        assertTrue(plain.onUrlLoading(VideoWebViewListener.VIDEO_RESET_URL + "?video_id=v9"));
    }
}
