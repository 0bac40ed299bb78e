package com.solvilix.tools.mvp;

/**
 * A typed route an activity registers: it takes the route's input and returns its result.
 *
 * @param <I> input the route is called with
 * @param <O> result it hands back, Void when there is none
 */
public interface Route<I, O> {

    O call(I input);
}
