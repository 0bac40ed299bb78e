/*
 * Holds the four parts of a traceparent header and formats them back into the header string in
 * toString. The fields are set once in the constructor and are only read afterwards.
 */
package com.solvilix.base.http.trace;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * traceparent header value: version-traceId-parentId-traceFlags
 */
public class BayTraceParent {
    private int mVersion;
    private String mTraceId;
    private String mParentId;
    private int mTraceFlags;

    public BayTraceParent(int version, String traceId, String parentId, int traceFlag) {
        MethodTrace.enter(59485);
        mVersion = version;
        mTraceId = traceId;
        mParentId = parentId;
        mTraceFlags = traceFlag;
        MethodTrace.exit(59485);
    }

    public int getVersion() {
        MethodTrace.enter(59486);
        int _temp = mVersion;
        MethodTrace.exit(59486);
        return _temp;
    }

    public String getTraceId() {
        MethodTrace.enter(59487);
        String _temp = mTraceId;
        MethodTrace.exit(59487);
        return _temp;
    }

    public String getParentId() {
        MethodTrace.enter(59488);
        String _temp = mParentId;
        MethodTrace.exit(59488);
        return _temp;
    }

    public int getTraceFlags() {
        MethodTrace.enter(59489);
        int _temp = mTraceFlags;
        MethodTrace.exit(59489);
        return _temp;
    }

    public boolean isSampled() {
        MethodTrace.enter(59490);
        // Checks only the lowest bit: flags 1 or 3 count as sampled, while 0 or 2 do not.
        final boolean _temp = ((mTraceFlags & 1) == 1);
        MethodTrace.exit(59490);
        return _temp;
    }

    @Override
    public String toString() {
        MethodTrace.enter(59491);
        // Version and flags print as uppercase hex padded to two digits, and the ids print as
        // given. For example, version 0 with flags 1 gives "00-<traceId>-<parentId>-01"; values
        // from 0 to 255 fit in the two digits.
        final String _temp = String.format("%02X-%s-%s-%02X", mVersion, mTraceId, mParentId, mTraceFlags);
        MethodTrace.exit(59491);
        return _temp;
    }
}
