package com.solvilix.biz.insurance.detail.presenter;

import com.solvilix.biz.insurance.detail.view.InsuranceDetailView;

/**
 * Loads one insurance of the user into its detail view.
 */
public interface InsuranceDetailPresenter {

    void attachView(InsuranceDetailView view);

    void init();

    void loadDetail(String insuranceId);

    /** Stops a load still running; the view gets nothing after this. */
    void release();
}
