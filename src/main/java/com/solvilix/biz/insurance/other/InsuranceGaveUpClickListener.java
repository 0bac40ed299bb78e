package com.solvilix.biz.insurance.other;

import android.view.View;

import org.apache.commons.lang.StringUtils;

/**
 * The give-up button: sends the reason typed in; with no reason typed it asks for one.
 */
class InsuranceGaveUpClickListener implements View.OnClickListener {

    private final InsuranceGaveUpActivity activity;

    InsuranceGaveUpClickListener(InsuranceGaveUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.input.getText() == null ? "" : activity.input.getText().toString().trim();
        if (StringUtils.isBlank(text)) {
            activity.showToast("请填写放弃的原因");
            return;
        }
        activity.giveUp(text);
    }
}
