package com.solvilix.tools.mvp;

/**
 * A piece an {@link MvpManager} hands out by type: it answers one call with one result, as the
 * view and model providers do for a requested class.
 *
 * @param <T> what the call takes
 * @param <R> what it gives back
 */
public interface MvpComponent<T, R> {
    R call(T t);
}
