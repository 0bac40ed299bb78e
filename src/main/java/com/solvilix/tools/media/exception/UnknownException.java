/*
 * Unchecked exception that only wraps a message and a cause, adding no fields.
 */
package com.solvilix.tools.media.exception;

import com.solvilix.lib.anr.mt.MethodTrace;

public class UnknownException extends RuntimeException {
    public UnknownException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        MethodTrace.enter(60113);
        MethodTrace.exit(60113);
    }
}
