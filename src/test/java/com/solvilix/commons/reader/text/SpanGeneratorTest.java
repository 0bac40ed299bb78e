package com.solvilix.commons.reader.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sentence split into spans gives back every character of its text. */
@RunWith(RobolectricTestRunner.class)
public class SpanGeneratorTest {

    @Test
    public void punctuationStandingAloneKeepsAllItsMarks() {
        StringBuilder text = new StringBuilder();
        for (Span span : new SpanGenerator.Standard().generate("Wait ... what ?!")) {
            text.append(span);
        }
        assertEquals("Wait ... what ?! ", text.toString());
    }
}
