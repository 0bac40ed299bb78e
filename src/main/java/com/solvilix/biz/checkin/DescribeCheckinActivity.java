package com.solvilix.biz.checkin;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;

/**
 * Tells how check-in works: when a day counts as checked in and how a missed day is made up.
 */
public class DescribeCheckinActivity extends BizActivity {

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_describe);
    }
}
