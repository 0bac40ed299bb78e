/*
 * Checks that BayTraceParentGenerator.generate builds a BayTraceParent whose string form matches
 * the traceparent pattern, whose version is 0 and whose sampled flag agrees with trace flags equal
 * to 1. Two calls must also give different trace ids and parent ids.
 */
package com.solvilix.base.http.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * W3C traceparent headers: "00-<32 hex trace id>-<16 hex parent id>-<flags>".
 */
public class BayTraceParentGeneratorTest {

    @Test
    public void headerHasTheW3cShape() {
        BayTraceParent parent = BayTraceParentGenerator.generate();
        String header = parent.toString();
        assertTrue(header, header.matches("00-[0-9a-f]{32}-[0-9a-f]{16}-0[01]"));
        assertEquals(0, parent.getVersion());
        // Flags equal 1 exactly when isSampled is true. The pattern above allows only 00 or 01.
        assertEquals(parent.isSampled(), parent.getTraceFlags() == 1);
    }

    @Test
    public void everyCallGetsItsOwnIds() {
        BayTraceParent a = BayTraceParentGenerator.generate();
        BayTraceParent b = BayTraceParentGenerator.generate();
        assertNotEquals(a.getTraceId(), b.getTraceId());
        assertNotEquals(a.getParentId(), b.getParentId());
    }
}
