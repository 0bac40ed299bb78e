package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.model.Insurance;

import java.util.List;

import rx.Subscriber;

/**
 * Puts a fetched page into the list: a first page replaces what is shown, a later page is added
 * after it. A page shorter than PAGE_SIZE is the last one.
 */
class InsuranceListSubscriber extends Subscriber<List<Insurance>> {

    static final int PAGE_SIZE = 10;

    private final InsuranceListActivity activity;
    private final InsuranceListLoadListener listener;

    InsuranceListSubscriber(InsuranceListActivity activity, InsuranceListLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        listener.onLoadFailed();
    }

    @Override
    public void onNext(List<Insurance> page) {
        if (listener.isRefreshing()) {
            activity.page = 1;
            activity.insurances.clear();
        } else {
            activity.page++;
        }
        activity.insurances.addAll(page);
        activity.adapter.notifyDataSetChanged();
        listener.onLoadFinished(page.size() >= PAGE_SIZE);
    }
}
