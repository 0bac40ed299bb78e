package com.solvilix.tools.mvp;

/**
 * Marker of a screen presenter in the MVP layer, typed by the arguments it starts with and the
 * result it hands back.
 */
public interface Presenter<A, R> {
}
