package com.solvilix.tools.mvp;

/**
 * Marker of a screen view in the MVP layer, typed by the data it shows and the events it sends.
 */
public interface MvpView<D, E> {
}
