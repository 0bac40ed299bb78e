/*
 * Shows a single check-in, fetched from the server by the id passed in through the intent. It
 * reuses the check-in screen's layout but fills only the date and day-number labels. The JSON
 * reply is mapped to CheckinLog on the main thread, and a failure shows the load-failed toast.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.client.CheckinApi;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One check-in of the user, read back from the server by its id: its day and day number.
 */
public class CheckinDetailActivity extends BizActivity {

    /**
     * Only createIntent writes this extra, and onCreate reads it as a long.
     */
    private static final String EXTRA_CHECKIN_ID = "checkin_id";

    public static Intent createIntent(Context context, long checkinId) {
        return new Intent(context, CheckinDetailActivity.class).putExtra(EXTRA_CHECKIN_ID, checkinId);
    }

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_checkin);
        // A missing extra reads back as 0, and that 0 is still sent as the id.
        CheckinApi.getInstance(this).fetchCheckin(getIntent().getLongExtra(EXTRA_CHECKIN_ID, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(json -> {
                    // Model.create turns the raw JSON into a CheckinLog. Because observeOn is
                    // placed earlier in the chain, this mapping runs on the main thread.
                    CheckinLog checkin = Model.create(json, CheckinLog.class);
                    ((TextView) findViewById(R.id.biz_checkin_tv_date)).setText(checkin.date);
                    ((TextView) findViewById(R.id.biz_checkin_tv_days_index))
                            .setText(getString(R.string.biz_checkin_days_index, checkin.checkinDaysIndex));
                }, e -> showToast(getString(R.string.biz_checkin_load_failed)));
    }
}
