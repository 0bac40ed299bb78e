/*
 * An immutable holder for one console message. The constructor takes all four values, and each
 * accessor returns one of them unchanged.
 */
package com.solvilix.lib.webview.core;

/**
 * Engine-neutral console message from a page: text, level, source and line.
 */
public class ConsoleMessage {

    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    private final String message;
    private final String sourceId;
    private final int lineNumber;
    private final MessageLevel messageLevel;

    /**
     * No argument is checked, so any reference may be null and lineNumber is kept exactly as
     * given.
     */
    public ConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel messageLevel) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
        this.messageLevel = messageLevel;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }

    public MessageLevel messageLevel() {
        return messageLevel;
    }
}
