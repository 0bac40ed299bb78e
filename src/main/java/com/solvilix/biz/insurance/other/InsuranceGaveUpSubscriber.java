package com.solvilix.biz.insurance.other;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.utils.EventBusUtil;

import rx.Subscriber;

/**
 * Once the insurance is given up the list is told to reload and the page closes; a failure leaves
 * the page open with a toast.
 */
class InsuranceGaveUpSubscriber extends Subscriber<JsonElement> {

    private final InsuranceGaveUpActivity activity;

    InsuranceGaveUpSubscriber(InsuranceGaveUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissProgressDialog();
        activity.showToast("放弃失败，请稍后重试");
    }

    @Override
    public void onNext(JsonElement result) {
        activity.dismissProgressDialog();
        EventBusUtil.post(new InsuranceRefreshEvent());
        activity.finish();
    }
}
