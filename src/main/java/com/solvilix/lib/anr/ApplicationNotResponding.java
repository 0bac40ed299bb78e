package com.solvilix.lib.anr;

/**
 * The error an ANR issue carries when the native dumper has none: the message, with the stuck
 * thread's stack as its trace.
 */
public class ApplicationNotResponding extends Error {

    public ApplicationNotResponding(String message, Thread thread) {
        super(message);
        setStackTrace(thread.getStackTrace());
    }
}
