/*
 * When the indicator reports that its failure was handled, retries by calling the activity's
 * loadCategories.
 */
package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.cview.IndicatorWrapper;

/**
 * Tapping the failure indicator loads the categories again.
 */
class InsuranceCategoryFailureListener implements IndicatorWrapper.OnHandleFailureListener {

    private final InsuranceCategoryActivity activity;

    InsuranceCategoryFailureListener(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHandleFailure() {
        activity.loadCategories();
    }
}
