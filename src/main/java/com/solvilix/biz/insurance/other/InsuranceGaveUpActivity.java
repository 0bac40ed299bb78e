/*
 * Lets the user give up an insurance with a typed reason. The id comes from the launch intent, and
 * a blank id makes the page finish. giveUp shows a progress dialog and sends the id and the text
 * to the API. The result is handled by a subscriber that is bound to the activity's lifetime.
 */
package com.solvilix.biz.insurance.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.solvilix.R;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.impl.InsuranceApi;
import com.solvilix.biz.common.cview.SBTextInputView;

import org.apache.commons.lang.StringUtils;

/**
 * Description:主动放弃保险
 */
public class InsuranceGaveUpActivity extends BaseActivity {

    SBTextInputView input;
    String insuranceId; //保险id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_plan_gave_up);

        input = (SBTextInputView) findViewById(R.id.insurance_plan_gave_up_input);
        Button btn = (Button) findViewById(R.id.insurance_plan_gave_up_btn);

        btn.setOnClickListener(new InsuranceGaveUpClickListener(this));

        insuranceId = getIntent().getStringExtra("insurance_id");
        if (StringUtils.isBlank(insuranceId)) {
            finish();
        }
    }

    /**
     * 放弃保险
     */
    final void giveUp(String text) {
        showProgressDialog();
        // The request runs on an IO thread, delivers on the main thread and is dropped on destroy.
        // The text is passed on unchanged.
        InsuranceApi.getInstance(this)
                .giveUpInsurance(insuranceId, text)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new InsuranceGaveUpSubscriber(this));
    }

    /**
     * Uses the same extra key that onCreate reads.
     */
    public static Intent newIntent(Context ctx, String insuranceId) {
        Intent i = new Intent(ctx, InsuranceGaveUpActivity.class);
        i.putExtra("insurance_id", insuranceId);
        return i;
    }
}
