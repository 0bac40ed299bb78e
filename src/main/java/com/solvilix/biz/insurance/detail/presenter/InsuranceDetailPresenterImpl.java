/*
 * Drives an InsuranceDetailView. loadDetail shows loading, fetches one insurance through
 * InsuranceApi on the io scheduler, and delivers onNext or onError to the view on the main thread.
 * Calls must come in the order attachView, init, loadDetail: init creates the
 * CompositeSubscription that loadDetail adds to and release unsubscribes.
 */
package com.solvilix.biz.insurance.detail.presenter;

import com.solvilix.biz.common.api.impl.InsuranceApi;
import com.solvilix.biz.common.model.Insurance;
import com.solvilix.biz.insurance.detail.view.InsuranceDetailView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsuranceDetailPresenterImpl implements InsuranceDetailPresenter {

    private InsuranceDetailView view;
    private CompositeSubscription subscriptions;

    @Override
    public void attachView(InsuranceDetailView view) {
        this.view = view;
    }

    @Override
    public void init() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadDetail(String insuranceId) {
        // The view must already be attached, or this and the getContext call below throw
        // NullPointerException.
        view.showLoading();
        subscriptions.add(InsuranceApi.getInstance(view.getContext())
                .fetchInsurance(insuranceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Insurance>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onNext(Insurance insurance) {
                        view.showDetail(insurance);
                    }
                }));
    }

    @Override
    public void release() {
        // An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so
        // loading again after release needs a fresh init. Calling release before init throws
        // NullPointerException.
        subscriptions.unsubscribe();
    }
}
