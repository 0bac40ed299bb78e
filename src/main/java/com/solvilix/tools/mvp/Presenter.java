package com.solvilix.tools.mvp;

/**
 * A route a screen registers for its presenters, typed by the arguments it is called with and the
 * result it hands back.
 */
public interface Presenter<A, R> extends Route<A, R> {
}
