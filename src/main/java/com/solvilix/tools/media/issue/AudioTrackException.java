/*
 * Unchecked exception that carries a message and a cause, so callers need not declare it.
 */
package com.solvilix.tools.media.issue;

public class AudioTrackException extends RuntimeException {
    public AudioTrackException(String message, Throwable cause) {
        super(message, cause);
    }
}
