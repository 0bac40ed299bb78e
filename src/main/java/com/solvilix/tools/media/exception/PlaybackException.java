/*
 * Checked playback exception carrying an int code. The TYPE constants name three codes, 0 to 2,
 * but the constructor accepts any int without checking it.
 */
package com.solvilix.tools.media.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

public class PlaybackException extends Exception {

    public final static int TYPE_SOURCE = 0;
    public final static int TYPE_RENDERER = 1;
    public final static int TYPE_UNEXPECTED = 2;

    private final int mCode;

    public PlaybackException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        MethodTrace.enter(60111);
        mCode = code;
        MethodTrace.exit(60111);
    }

    public int getCode() {
        MethodTrace.enter(60112);
        int i = mCode;
        MethodTrace.exit(60112);
        return i;
    }
}
