/*
 * Exception for a failed source close that carries an integer error code beside the message and
 * cause. The shorter constructor delegates to the longer one with code -1.
 */
package com.solvilix.lib.texas.source;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SourceCloseException extends Exception {

    public SourceCloseException(String message, Throwable cause) {
        this(-1, message, cause);
        MethodTrace.enter(75313);
        MethodTrace.exit(75313);
    }

    /**
     * Set once at construction; -1 means no code was supplied.
     */
    private final int mCode;

    public int getCode() {
        MethodTrace.enter(75315);
        int code = this.mCode;
        MethodTrace.exit(75315);
        return code;
    }

    public SourceCloseException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        MethodTrace.enter(75314);
        this.mCode = errorCode;
        MethodTrace.exit(75314);
    }
}
