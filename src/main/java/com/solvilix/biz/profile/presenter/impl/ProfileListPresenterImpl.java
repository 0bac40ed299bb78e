/*
 * Base presenter that subscribes to a list observable on the io scheduler and hands the list, or a
 * failure, to the attached view on the main thread. Each subscription goes into one composite,
 * which detachView clears. attachView must come before start or load, since both use the view
 * directly.
 */
package com.solvilix.biz.profile.presenter.impl;

import com.solvilix.biz.profile.view.impl.ProfileListView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads one list into a profile list view; detaching stops a load still running.
 */
public abstract class ProfileListPresenterImpl<T, V extends ProfileListView<T>> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    /** Stops a load still running; the view gets nothing after this. */
    public void detachView() {
        // clear, unlike unsubscribe, leaves the composite usable, so the presenter can be attached
        // and load again.
        subscriptions.clear();
        view = null;
    }

    public void start() {
        view.showLoading();
    }

    protected void load(Observable<List<T>> items) {
        subscriptions.add(items.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onNext(List<T> list) {
                        // Each delivered list replaces what the view shows, so with two loads
                        // running, the last to arrive wins.
                        view.showItems(list);
                    }
                }));
    }
}
