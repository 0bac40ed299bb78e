/*
 * Opens InsuranceDetailActivity for a tapped insurance, passing its id and exam name. The list
 * adapter calls onItemClick from a row's click handler.
 */
package com.solvilix.biz.insurance.other;

import com.solvilix.biz.common.model.Insurance;
import com.solvilix.biz.insurance.detail.InsuranceDetailActivity;

/**
 * A tapped insurance opens its detail page.
 */
class InsuranceListCallback {

    private final InsuranceListActivity activity;

    InsuranceListCallback(InsuranceListActivity activity) {
        this.activity = activity;
    }

    void onItemClick(Insurance insurance) {
        activity.startActivity(InsuranceDetailActivity.newIntent(activity, insurance.id, insurance.examName));
    }
}
