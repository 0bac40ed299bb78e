/*
 * Opens the date page for the tapped category, picked by position from the activity's categories
 * list. This works only while the grid's positions match that list, as the adapter keeps them.
 */
package com.solvilix.biz.insurance.other;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped category opens the choice of its exam dates.
 */
class InsuranceCategoryItemClickListener implements AdapterView.OnItemClickListener {

    private final InsuranceCategoryActivity activity;

    InsuranceCategoryItemClickListener(InsuranceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(InsuranceDateActivity.newIntent(activity, activity.categories.get(position)));
    }
}
