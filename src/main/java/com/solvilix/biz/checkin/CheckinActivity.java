/*
 * Opening the screen checks the user in unless the server already has today's check-in, then shows
 * that day's log alongside the run of consecutive days. getCheckinStatus runs first, and its
 * answer decides the second call: getCheckinLog when the status is "HAVE_CHECKIN", checkin
 * otherwise. The streak request runs in parallel through Observable.zip, and the labels are filled
 * on the main thread only after both results arrive.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.router.Router;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Today's check-in: checks the user in unless the server already has today's check-in, then shows
 * the day and how many days in a row the user has checked in.
 */
public class CheckinActivity extends BizActivity {

    @Override
    protected Toolbar provideToolbar() {
        // BizActivity.onPostCreate makes this toolbar the action bar and wires its navigation icon
        // to onBackPressed.
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_checkin);
        CheckinService service = Router.getService(CheckinService.class);
        // TextUtils.equals accepts null, so a null status counts as not checked in and leads to a
        // check-in call.
        Observable<CheckinLog> log = service.getCheckinStatus(this)
                .flatMap(status -> TextUtils.equals(status.status, "HAVE_CHECKIN")
                        ? service.getCheckinLog(this) : service.checkin(this));
        // zip waits for both sources and pairs their first items in an Object array. An error from
        // either source goes to the toast handler instead. Work runs on the io scheduler, and the
        // subscription ends at DESTROY so no view is set on a destroyed screen.
        Observable.zip(log, service.fetchContinuousCheckin(this), (day, continuous) -> new Object[]{day, continuous})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> {
                    // Index 0 holds the CheckinLog and index 1 the ContinueCheckin, in the order
                    // the sources were given to zip.
                    CheckinLog day = (CheckinLog) result[0];
                    ((TextView) findViewById(R.id.biz_checkin_tv_date)).setText(day.date);
                    ((TextView) findViewById(R.id.biz_checkin_tv_days_index))
                            .setText(getString(R.string.biz_checkin_days_index, day.checkinDaysIndex));
                    ((TextView) findViewById(R.id.biz_checkin_tv_continuous)).setText(getString(
                            R.string.biz_checkin_continuous, ((ContinueCheckin) result[1]).continuousCheckinDays));
                }, e -> showToast(getString(R.string.biz_checkin_load_failed)));
    }
}
