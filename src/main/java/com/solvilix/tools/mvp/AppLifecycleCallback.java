package com.solvilix.tools.mvp;

/**
 * A callback a presenter registers in the screen's tree and another runs at a point of its life.
 */
public interface AppLifecycleCallback extends MvpComponent<Void, Void> {
}
