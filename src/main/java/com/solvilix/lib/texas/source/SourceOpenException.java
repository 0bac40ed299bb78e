/*
 * Exception for a failed source open that carries an integer error code beside the message and
 * cause. The shorter constructor delegates to the longer one with code -1.
 */
package com.solvilix.lib.texas.source;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SourceOpenException extends Exception {

    public SourceOpenException(String message, Throwable cause) {
        this(-1, message, cause);
        MethodTrace.enter(75316);
        MethodTrace.exit(75316);
    }

    /**
     * Set once at construction; -1 means no code was supplied.
     */
    private final int mCode;

    public int getCode() {
        MethodTrace.enter(75318);
        int code = this.mCode;
        MethodTrace.exit(75318);
        return code;
    }

    public SourceOpenException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        MethodTrace.enter(75317);
        this.mCode = errorCode;
        MethodTrace.exit(75317);
    }
}
