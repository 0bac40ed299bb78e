/*
 * Looks up the page's views once in the constructor and maps each view-state call onto them. The
 * activity must have set its content view before construction, or findViewById returns null and
 * later calls fail.
 */
package com.solvilix.biz.insurance.detail.view.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.model.Insurance;
import com.solvilix.biz.insurance.detail.view.InsuranceDetailView;
import com.solvilix.biz.insurance.other.InsuranceGaveUpActivity;

/**
 * The detail page's views: the insured exam, its date and price, and the way to give the
 * insurance up.
 */
public class InsuranceDetailViewImpl implements InsuranceDetailView {

    private final Activity activity;
    private final IndicatorWrapper indicator;
    private final TextView name;
    private final TextView date;
    private final TextView price;
    private final View giveUp;

    public InsuranceDetailViewImpl(Activity activity) {
        this.activity = activity;
        indicator = activity.findViewById(R.id.insurance_indicator_wrapper);
        name = activity.findViewById(R.id.insurance_detail_name);
        date = activity.findViewById(R.id.insurance_detail_date);
        price = activity.findViewById(R.id.insurance_detail_price);
        giveUp = activity.findViewById(R.id.insurance_detail_give_up);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showLoading() {
        indicator.showLoading();
    }

    @Override
    public void showDetail(Insurance insurance) {
        indicator.hideLoading();
        name.setText(insurance.examName);
        // Every hyphen becomes a dot, so 1-2-3 shows as 1.2.3, and a null date shows as empty
        // text.
        date.setText(insurance.examDate == null ? "" : insurance.examDate.replaceAll("-", "."));
        // The price's string form follows the yen sign and a space, so a price of 99 shows as "¥
        // 99".
        price.setText("¥ " + insurance.price);
        // The listener is replaced on each showDetail and captures this insurance, so the give-up
        // page gets the id of the last insurance shown.
        giveUp.setOnClickListener(v ->
                activity.startActivity(InsuranceGaveUpActivity.newIntent(activity, insurance.id)));
    }

    @Override
    public void showFailure() {
        indicator.showFailure();
    }
}
