/*
 * Unchecked exception that carries a numeric code alongside its message and cause. The code is
 * stored as given and returned unchanged by getCode.
 */
package com.solvilix.tools.media.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

public class HttpException extends RuntimeException {

    private int mCode;

    public HttpException(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        MethodTrace.enter(60108);
        mCode = code;
        MethodTrace.exit(60108);
    }

    public int getCode() {
        MethodTrace.enter(60109);
        int i = mCode;
        MethodTrace.exit(60109);
        return i;
    }
}
