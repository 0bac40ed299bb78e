package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Tapping the failure indicator loads the category's exam dates again.
 */
class InsuranceDateFailureListener implements IndicatorWrapper.OnHandleFailureListener {

    private final InsuranceDateActivity activity;

    InsuranceDateFailureListener(InsuranceDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadExams(activity.category.id);
    }
}
