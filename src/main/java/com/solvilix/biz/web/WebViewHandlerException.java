/*
 * Unchecked exception wrapping a message and a cause; super must run first, so the trace calls
 * follow it.
 */
package com.solvilix.biz.web;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * web view 中可能会抛出的异常
 */
public class WebViewHandlerException extends RuntimeException {
    public WebViewHandlerException(String message, final Throwable throwable) {
        super(message, throwable);
        MethodTrace.enter(41277);
        MethodTrace.exit(41277);
    }
}
