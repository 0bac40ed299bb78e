package app.time.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** A server time in UTC with a microsecond fraction becomes the local time to the second. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeConverterTest {

    @Test
    public void aMicrosecondFractionKeepsTheTime() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2026-12-10 16:30:00", DateTimeConverter.convertUtcToLocal("2026-12-10T08:30:00.654321"));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
