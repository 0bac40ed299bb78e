/*
 * Covers what the detail presenter needs from its page: a Context for the API, plus the loading,
 * detail and failure states.
 */
package com.solvilix.biz.insurance.detail.view;

import android.content.Context;

import com.solvilix.biz.common.model.Insurance;

public interface InsuranceDetailView {

    Context getContext();

    void showLoading();

    void showDetail(Insurance insurance);

    void showFailure();
}
