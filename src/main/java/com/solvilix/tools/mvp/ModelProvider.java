package com.solvilix.tools.mvp;

/**
 * Builds the model of a requested model class for the screen that registered it.
 */
public interface ModelProvider extends MvpComponent<Class, Object> {
}
