package com.solvilix.biz.insurance.other;

import android.view.View;

/**
 * A tapped month of the calendar lists that month's exam dates (the view's tag is year * 100 +
 * month).
 */
class InsuranceDateMonthClickListener implements View.OnClickListener {

    private final InsuranceDateActivity activity;

    InsuranceDateMonthClickListener(InsuranceDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showList(activity.examsByMonth.get((Integer) v.getTag()));
    }
}
