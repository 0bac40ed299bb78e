package com.solvilix.biz.misc.log;

import report.ErrorReporter;

/**
 * Reports a named error with its details to the error service.
 */
public class ErrorLogger {

    public static void log(String name, String message) {
        ErrorReporter.report(name + ": " + message);
    }
}
