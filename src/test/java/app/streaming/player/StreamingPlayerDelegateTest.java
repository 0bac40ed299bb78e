/*
 * Builds a StreamingPlayerDelegate whose callbacks log their names, configures it, gives it a
 * video view and starts an RTMP stream that cannot be reached. It then idles the main looper and
 * releases the delegate. Only the end callback may fire; the connected and playing callbacks must
 * stay silent.
 */
package app.streaming.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.tp.broadcast.sdk.streaming.delegate.BroadcastType;
import com.solvilix.tp.broadcast.sdk.streaming.delegate.RenderMode;
import com.solvilix.tp.broadcast.sdk.streaming.delegate.ScreenMode;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The live room's stream player: configured, bound to its view, started; a stream that can't be
 * reached (no stream server here) ends the live.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamingPlayerDelegateTest {

    @Test
    public void anUnreachableStreamEndsTheLive() {
        final List<String> events = new ArrayList<>();
        // The callbacks are matched by position: the first logs connected, the sixth playing and
        // the seventh end, and the null slots get no callback.
        StreamingPlayerDelegate delegate = new StreamingPlayerDelegate(RuntimeEnvironment.getApplication(),
                () -> { events.add("connected"); return Unit.INSTANCE; }, null, null, null,
                () -> { events.add("playing"); return Unit.INSTANCE; },
                () -> { events.add("end"); return Unit.INSTANCE; }, null);
        delegate.configure(ScreenMode.MODE_FLOW, RenderMode.ADJUST_RESOLUTION, 3);
        TXCloudVideoView view = new TXCloudVideoView(RuntimeEnvironment.getApplication());
        delegate.setVideoView(view);

        delegate.startPlay("rtmp://live.example/room9", BroadcastType.PLAY_TYPE_RTMP);
        // Idling lets any callback posted to the main looper run before release is called.
        shadowOf(Looper.getMainLooper()).idle();
        delegate.release();

        // The whole log is compared as one string, so any extra event, even a second end, fails
        // the test.
        assertEquals("[end]", events.toString());
    }
}
