/*
 * Builds a fresh BayTraceParent from random ids and a sampled flag drawn at a fixed rate. generate
 * calls genTraceId, genParentId and genTraceFlag, then passes their results together with VERSION
 * to the constructor. Nothing is cached between calls, and each call creates its own Random and
 * UUIDs.
 */
package com.solvilix.base.http.trace;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Random;
import java.util.UUID;

public class BayTraceParentGenerator {
    /**
     * version 00
     */
    private static final int VERSION = 0x0;
    private static final int TRACE_FLAGS_SAMPLED = 0x1;
    private static final int TRACE_FLAGS_UNSAMPLED = 0x0;

    public BayTraceParentGenerator() {
        MethodTrace.enter(59492);
        MethodTrace.exit(59492);
    }

    /**
     * @param percent [1,100]
     * @return TRACE_FLAGS_SAMPLED or TRACE_FLAGS_UNSAMPLED
     */
    private static int genTraceFlag(int percent) {
        MethodTrace.enter(59494);
        int j = 0;
        final Random random = new Random();
        // nextInt(100) gives 0 to 99, so i < percent holds for exactly percent of the 100 values:
        // percent 1 samples only when i is 0, and percent 100 always samples.
        final int i = random.nextInt(100);
        if (i < percent) {
            j = TRACE_FLAGS_SAMPLED;
        }
        MethodTrace.exit(59494);
        return j;
    }

    /**
     * @return Hex 32 chars
     */
    private static String genTraceId() {
        MethodTrace.enter(59495);
        // A UUID string has 36 characters including four dashes; removing the dashes leaves 32
        // lowercase hex characters.
        final String _temp = UUID.randomUUID().toString().replace("-", "");
        MethodTrace.exit(59495);
        return _temp;
    }

    /**
     * @return Hex 16 chars, get 16 chars from the middle of uuid.
     */
    private static String genParentId() {
        MethodTrace.enter(59496);
        // substring(3, 19) of the 32-character string keeps indices 3 through 18, which is 16
        // characters, taken from a different UUID than the trace id.
        final String _temp = UUID.randomUUID().toString().replace("-", "").substring(3, 3 + 16);
        MethodTrace.exit(59496);
        return _temp;
    }

    /**
     * @return traceparent header.
     */
    public static BayTraceParent generate() {
        MethodTrace.enter(59493);
        final String traceId = genTraceId();
        final String parentId = genParentId();
        // 1% sampled
        final int flag = genTraceFlag(1);
        final BayTraceParent _temp = new BayTraceParent(VERSION, traceId, parentId, flag);
        MethodTrace.exit(59493);
        return _temp;
    }
}
