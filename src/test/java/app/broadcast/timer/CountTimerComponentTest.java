/*
 * Binds the same one-minute view model twice to the live room's countdown and reads the seconds
 * label. It reads 59 one second after the first bind and 57 after 3.5 more seconds following the
 * second bind.
 */
package app.broadcast.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer;
import com.solvilix.biz.common.BizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

/** The live room's countdown to the start: bound again while it runs, it still counts one second a second. */
@RunWith(RobolectricTestRunner.class)
public class CountTimerComponentTest {

    @Test
    public void aCountdownBoundAgainCountsOneSecondPerSecond() {
        BizActivity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The lambda ignores its argument and returns Unit, because the constructor takes a Kotlin
        // function value.
        CountTimerComponent timer = new CountTimerComponent(activity, parent, callbacks -> Unit.INSTANCE);
        VModelCountTimer oneMinute = new VModelCountTimer(true, "00", "01", "00", 60_000L);
        // Looked up on the parent after construction, since the component inflates its layout into
        // that parent.
        TextView seconds = parent.findViewById(com.solvilix.news.R.id.count_timer_tv_sec);

        timer.bindViewModel(oneMinute);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", seconds.getText().toString());

        timer.bindViewModel(oneMinute);
        // The expected 57 means one step per elapsed second after the rebind; a second ticker left
        // running would drop the label faster.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("57", seconds.getText().toString());
        timer.resetTimer();
    }
}
