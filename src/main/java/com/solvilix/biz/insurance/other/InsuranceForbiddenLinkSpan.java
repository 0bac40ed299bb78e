package com.solvilix.biz.insurance.other;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The feedback icon at the end of the forbidden message: opens feedback.
 */
class InsuranceForbiddenLinkSpan extends ClickableSpan {

    private final InsuranceForbiddenActivity activity;

    InsuranceForbiddenLinkSpan(InsuranceForbiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openFeedback();
    }
}
