package com.solvilix.tools.mvp;

/**
 * Marker of a view-side contract in the MVP layer; screens extend it with their own actions.
 */
public interface IMvpView {
}
