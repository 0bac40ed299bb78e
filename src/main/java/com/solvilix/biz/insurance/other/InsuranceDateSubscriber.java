package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.model.InsuranceExam;

import java.util.List;

import rx.Subscriber;

/**
 * Shows the fetched exam dates; with none to insure it says so, and a failure shows the failure
 * indicator.
 */
class InsuranceDateSubscriber extends Subscriber<List<InsuranceExam>> {

    private final InsuranceDateActivity activity;

    InsuranceDateSubscriber(InsuranceDateActivity activity) {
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
    public void onNext(List<InsuranceExam> exams) {
        activity.hideLoading();
        if (exams == null || exams.isEmpty()) {
            activity.failureText.setText("暂时没有可以投保的考试");
            activity.setViewState(InsuranceDateActivity.Status.FAILURE);
            return;
        }
        activity.showExams(exams);
    }
}
