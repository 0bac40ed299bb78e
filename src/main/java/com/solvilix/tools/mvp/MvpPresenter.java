package com.solvilix.tools.mvp;

/**
 * A presenter as its views see it: the listener they report user events to.
 */
public interface MvpPresenter extends MvpEventListener {
}
