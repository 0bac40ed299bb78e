package com.solvilix.biz.insurance.other;

import android.content.Intent;
import android.view.View;

/**
 * The introduction's start button: goes on to choosing an exam category, in place of the
 * introduction.
 */
class InsuranceIntroductionClickListener implements View.OnClickListener {

    private final InsuranceIntroductionActivity activity;

    InsuranceIntroductionClickListener(InsuranceIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InsuranceCategoryActivity.class));
        activity.finish();
    }
}
