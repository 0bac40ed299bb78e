/*
 * Checks that NumberUnitFormatter.splitNumberUnit splits a count string into a shortened number
 * and a unit, chosen by digit count. A zero count gives "--" with an empty unit.
 */
package com.solvilix.biz.reading.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The counts shown on catalog items: digits with a Chinese unit. */
public class NumberUnitFormatterTest {
    @Test
    public void splitsByDigitCount() {
        assertArrayEquals(new String[] {"1.2", "万"}, NumberUnitFormatter.INSTANCE.splitNumberUnit("12345"));
        assertArrayEquals(new String[] {"1.2", "亿"}, NumberUnitFormatter.INSTANCE.splitNumberUnit("123456789"));
        // Eleven digits drop the decimal: 12345678901 / 10^8 = 123.45…, which shows as 123.
        assertArrayEquals(new String[] {"123", "亿"}, NumberUnitFormatter.INSTANCE.splitNumberUnit("12345678901"));
        assertArrayEquals(new String[] {"1", "万亿+"}, NumberUnitFormatter.INSTANCE.splitNumberUnit("1234567890123"));
        assertArrayEquals(new String[] {"--", ""}, NumberUnitFormatter.INSTANCE.splitNumberUnit("0"));
    }
}
