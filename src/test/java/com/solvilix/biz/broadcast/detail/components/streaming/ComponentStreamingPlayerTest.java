/*
 * Puts a ComponentStreamingPlayer on a BizActivity and feeds it VModelStreamingPlayer states. The
 * onEnded callback records "ended". An INCOMING state with a start time two hours away shows the
 * countdown and hides the controller. A STREAMING state, once the looper idles, hides the
 * countdown, shows the ending view, fires onEnded and clears the loading view. The member count
 * shows the model's base plus each update. Each test calls stopStreaming at the end.
 */
package com.solvilix.biz.broadcast.detail.components.streaming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.broadcast.home.components.BroadcastStatus;
import com.solvilix.biz.common.BizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import broadcastres.R;
import kotlin.Unit;

/**
 * The live player: a broadcast still to come counts down to its start; a live one plays its stream,
 * and a stream that ends shows the ending and tells the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentStreamingPlayerTest {

    @Test
    public void upcomingCountsDownAndAnEndedStreamIsReported() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        final List<String> events = new ArrayList<>();
        ComponentStreamingPlayer player = new ComponentStreamingPlayer(activity, parent, callbacks -> {
            callbacks.onEnded(() -> { events.add("ended"); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // The start is now plus 2 h 1 min, formatted in a pattern without a time zone. About 2 h 1
        // min is left, so the hour field reads "02"; the extra minute keeps it from dropping to
        // "01" while the test runs.
        String start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 2 * 3600_000L + 60_000L));

        // The 100 is the base member count that updateMemberCount adds to later.
        player.bindViewModel(new VModelStreamingPlayer(BroadcastStatus.INCOMING, Collections.emptyList(),
                "http://live.example/r1.flv", new SpannedString(""), 100, start));
        assertEquals(View.VISIBLE, parent.findViewById(com.solvilix.news.R.id.count_timer_view).getVisibility());
        assertEquals("02", ((TextView) parent.findViewById(com.solvilix.news.R.id.count_timer_tv_hour)).getText().toString());
        assertEquals(View.GONE, parent.findViewById(R.id.streaming_controller_view).getVisibility());
        // An upcoming broadcast must not report an end.
        assertEquals("[]", events.toString());

        // Binding again on the same player moves it from countdown to streaming, with an empty
        // start time.
        player.bindViewModel(new VModelStreamingPlayer(BroadcastStatus.STREAMING, Collections.emptyList(),
                "http://live.example/r1.flv", new SpannedString(""), 100, ""));
        // The end is only reported after the looper runs, so the checks below come after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, parent.findViewById(com.solvilix.news.R.id.count_timer_view).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.streaming_view_ending).getVisibility());
        assertEquals("[ended]", events.toString());

        player.updateMemberCount(5);
        // The base 100 plus the update of 5 is shown as "105" followed by the unit character.
        assertEquals("105人", ((TextView) parent.findViewById(R.id.streaming_tv_member_num)).getText().toString());
        player.stopStreaming();
    }

    @Test
    public void anEndedStreamStopsTheLoadingSpinner() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        final List<String> events = new ArrayList<>();
        ComponentStreamingPlayer player = new ComponentStreamingPlayer(activity, parent, callbacks -> {
            callbacks.onEnded(() -> { events.add("ended"); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });

        player.bindViewModel(new VModelStreamingPlayer(BroadcastStatus.STREAMING, Collections.emptyList(),
                "http://live.example/r1.flv", new SpannedString(""), 100, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ended]", events.toString());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.streaming_view_ending).getVisibility());
        // An ended stream must also hide the loading spinner, not only show the ending view.
        assertEquals(View.GONE, parent.findViewById(R.id.streaming_view_loading).getVisibility());
        player.stopStreaming();
    }
}
