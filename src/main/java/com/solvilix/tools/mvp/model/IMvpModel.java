package com.solvilix.tools.mvp.model;

/**
 * The data side of an MVP screen. The presenter lets go of it with detachPresenter().
 */
public interface IMvpModel {
    void detachPresenter();
}
