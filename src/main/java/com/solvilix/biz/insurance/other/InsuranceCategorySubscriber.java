package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.model.ExamCategory;

import java.util.List;

import rx.Subscriber;

/**
 * Shows the fetched categories in the grid; a failure shows the failure indicator.
 */
class InsuranceCategorySubscriber extends Subscriber<List<ExamCategory>> {

    private final InsuranceCategoryActivity activity;

    InsuranceCategorySubscriber(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.showFailure();
    }

    @Override
    public void onNext(List<ExamCategory> categories) {
        activity.hideLoading();
        activity.categories.clear();
        activity.categories.addAll(categories);
        activity.adapter.notifyDataSetChanged();
    }
}
