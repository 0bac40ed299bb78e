package com.solvilix.tools.mvp.view;

import androidx.annotation.Keep;

import mvpcore.EventListener;

/**
 * View 基类
 *
 * @param <E> EventListener
 */
@Keep
public interface IMvpView<E extends EventListener> {

    void setEventListener(E e);

    /**
     * add inner view
     *
     * @param innerView inner view
     */
    void addInnerView(IMvpView innerView);

    /**
     * get inner view by generic
     *
     * @param clazz inner view class
     * @param <T>   inner view
     * @return inner view, null if not found
     */
    <T extends IMvpView> T getInnerView(Class<T> clazz);
}
