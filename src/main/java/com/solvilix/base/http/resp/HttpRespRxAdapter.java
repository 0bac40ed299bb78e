package com.solvilix.base.http.resp;

import rx.Subscriber;

/**
 * Turns an Rx result into two callbacks: each value goes to onAdapterSuccess, an error to
 * onAdapterFailure. Completion needs no callback.
 */
public abstract class HttpRespRxAdapter<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onAdapterFailure(e);
    }

    @Override
    public void onNext(T t) {
        onAdapterSuccess(t);
    }

    public abstract void onAdapterSuccess(T t);

    public abstract void onAdapterFailure(Throwable e);
}
