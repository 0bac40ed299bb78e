/*
 * Checks toCountTimer, which turns a VModelStreamingPlayer's status and start-time string into a
 * VModelCountTimer. For INCOMING with a start time ahead of now, the timer is visible and splits
 * the remaining time into two-digit hour, minute and second strings plus a millisecond total. For
 * STREAMING it is hidden, with an empty hour string and zero milliseconds.
 */
package broadcast.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannedString;

import com.solvilix.biz.broadcast.detail.components.streaming.VModelStreamingPlayer;
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer;
import com.solvilix.biz.broadcast.home.components.BroadcastStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The live room's countdown: shown with hours, minutes and seconds left only before an upcoming live.
 */
@RunWith(RobolectricTestRunner.class)
public class CountTimerMapperTest {

    /**
     * Only the status and the start time vary between tests; the other constructor arguments are
     * fixed.
     */
    private VModelStreamingPlayer player(BroadcastStatus status, String startTime) {
        return new VModelStreamingPlayer(status, Collections.emptyList(), "rtmp://live.example/1",
                new SpannedString("12"), 0, startTime);
    }

    @Test
    public void anUpcomingLiveCountsDownToItsStart() {
        // (2*3600 + 3*60 + 4) * 1000 + 900 = 7,384,900 ms ahead, which is 2 h 3 min 4.9 s. The
        // seconds check accepts "04" or "03" because the formatted string drops the milliseconds
        // and some time passes before the mapper reads the clock. The 7,300,000 bound leaves room
        // for both.
        long start = System.currentTimeMillis() + (2 * 3600 + 3 * 60 + 4) * 1000L + 900;
        // The pattern has no zone, so SimpleDateFormat writes the time in the default time zone.
        String startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(start));

        VModelCountTimer timer = CountTimerMapperKt.toCountTimer(player(BroadcastStatus.INCOMING, startTime));

        assertTrue(timer.isVisible());
        assertEquals("02", timer.getTimeHour());
        assertEquals("03", timer.getTimeMin());
        assertTrue(timer.getTimeSecond().equals("04") || timer.getTimeSecond().equals("03"));
        assertTrue(timer.getCountDownMill() > 7300_000L);
    }

    @Test
    public void aRunningLiveHasNoCountdown() {
        // A start time far ahead still gives no countdown, because the status is STREAMING.
        VModelCountTimer timer = CountTimerMapperKt.toCountTimer(player(BroadcastStatus.STREAMING, "2030-01-01T10:00:00"));

        assertFalse(timer.isVisible());
        assertEquals("", timer.getTimeHour());
        assertEquals(0L, timer.getCountDownMill());
    }
}
