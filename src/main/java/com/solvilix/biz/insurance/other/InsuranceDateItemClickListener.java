package com.solvilix.biz.insurance.other;

import android.view.View;

import com.solvilix.biz.web.WebIntentBuilder;

/**
 * A tapped exam date (the view's tag is the exam's id) opens the page that insures it.
 */
class InsuranceDateItemClickListener implements View.OnClickListener {

    private final InsuranceDateActivity activity;

    InsuranceDateItemClickListener(InsuranceDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new WebIntentBuilder(activity)
                .url("https://web.example/insurance/exams/" + v.getTag() + "/purchase")
                .build());
    }
}
