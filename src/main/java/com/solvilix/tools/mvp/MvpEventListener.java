package com.solvilix.tools.mvp;

import mvpcore.EventListener;

/**
 * Listener through which a view reports user events to its presenter.
 */
public interface MvpEventListener extends EventListener {
}
