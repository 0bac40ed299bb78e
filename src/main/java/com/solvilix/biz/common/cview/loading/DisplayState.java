package com.solvilix.biz.common.cview.loading;

/**
 * What a list shows once a load has finished; show() puts it on screen.
 */
public interface DisplayState {

    void show();
}
