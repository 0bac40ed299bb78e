package com.solvilix.biz.reading.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time of a word's scene: the server's UTC stamp shown in the device's zone. */
@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {
    @Test
    public void microsecondsDoNotMoveTheTime() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2026-12-10 08:30:00", RelativeTimeFormatter.INSTANCE.formatUtc("2026-12-10T08:30:00.999999Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
