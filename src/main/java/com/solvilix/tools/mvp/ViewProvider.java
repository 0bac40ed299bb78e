package com.solvilix.tools.mvp;

/**
 * Builds the view of a requested view class for the screen that registered it.
 */
public interface ViewProvider extends MvpComponent<Class, Object> {
}
