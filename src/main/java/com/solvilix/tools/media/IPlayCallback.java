package com.solvilix.tools.media;

/**
 * What a player tells about its item: here the seek it made.
 */
public interface IPlayCallback {

    /** A seek from one position to another, in milliseconds. */
    class SeekData {
        public final long fromMs;
        public final long toMs;

        public SeekData(long fromMs, long toMs) {
            this.fromMs = fromMs;
            this.toMs = toMs;
        }
    }
}
