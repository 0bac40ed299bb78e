package com.solvilix.lib.texas.renderer;

import androidx.annotation.NonNull;

import texas.layout.Box;

/**
 * Decides how boxes react to touches: which events a box takes, which boxes light up together as
 * one clicked span, and which boxes a selection may grow over. Each question has the names the
 * callers override; the touch handler asks the first name, which falls through to the next one
 * until a subclass answers.
 */
public abstract class SpanTouchEventHandler {

    public enum EventType {
        CLICK,
        LONG_CLICK
    }

    /** Whether a hit box takes part in span touches at all. */
    public boolean accepts(@NonNull Box box) {
        return isClickable(box);
    }

    public boolean isClickable(@NonNull Box box) {
        return true;
    }

    /** Whether the box handles this kind of event. */
    public boolean canHandle(EventType type, @NonNull Box box) {
        return shouldHandleEvent(type, box);
    }

    public boolean shouldHandleEvent(EventType type, @NonNull Box box) {
        return isEventEnabled(type, box);
    }

    public boolean isEventEnabled(EventType type, @NonNull Box box) {
        return true;
    }

    /** Whether other is part of the span that clicked belongs to; by default boxes of one tag. */
    public boolean isSameClickTarget(@NonNull Box clicked, @NonNull Box other) {
        return isSameGroup(clicked, other);
    }

    public boolean isSameGroup(@NonNull Box clicked, @NonNull Box other) {
        return isSameSpan(clicked, other);
    }

    public boolean isSameSpan(@NonNull Box clicked, @NonNull Box other) {
        return clicked.getTag() == other.getTag();
    }

    /** Whether a selection started on clicked may grow over other; by default it may not. */
    public boolean isSameSelectTarget(@NonNull Box clicked, @NonNull Box other) {
        return canJoinSelection(clicked, other);
    }

    public boolean canJoinSelection(@NonNull Box clicked, @NonNull Box other) {
        return isSameSentence(clicked, other);
    }

    public boolean isSameSentence(@NonNull Box clicked, @NonNull Box other) {
        return false;
    }
}
