package com.solvilix.tools.mvp;

/**
 * A screen view in the MVP layer: a component called with the data it shows (D), answering with
 * the event it sends back (E).
 */
public interface MvpView<D, E> extends MvpComponent<D, E> {
}
