// Stand-in for ChunkString, a string builder that sits in the app's renamed copy of Gson's package
// (not part of Gson; no registry serves it): appended text is read once and the buffer is emptied.
package com.google.renamedgson.stream;

public class ChunkString {
    private final StringBuilder builder;

    public ChunkString(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public ChunkString append(Object value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(String value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(int value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(long value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(float value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(boolean value) {
        builder.append(value);
        return this;
    }

    /** The text appended so far; the buffer is emptied. */
    public String burnAfterReading() {
        String text = builder.toString();
        builder.setLength(0);
        return text;
    }
}
