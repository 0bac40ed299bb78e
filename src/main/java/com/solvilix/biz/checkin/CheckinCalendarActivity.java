/*
 * Fetches the user's check-in calendar from uc/checkin/calendar through the v3 client's Retrofit
 * instance. The day total goes into the date label, and each checked-in date becomes one plain
 * TextView in the list layout. The request runs on the io scheduler and is delivered on the main
 * thread. Any failure shows the load-failed toast.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinCalendar;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.GET;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's check-in calendar: the days checked in, and each checked-in date with its day number.
 */
public class CheckinCalendarActivity extends BizActivity {

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_list);
        LinearLayout list = findViewById(R.id.biz_checkin_list);
        SBClient.getInstanceV3(this).getClient().create(Api.class).fetchCalendar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(calendar -> {
                    ((TextView) findViewById(R.id.biz_checkin_tv_date))
                            .setText(getString(R.string.biz_checkin_calendar_days, calendar.days));
                    // A calendar with no dates map still shows its day count but adds no rows.
                    if (calendar.dates == null) {
                        return;
                    }
                    // Copying into a TreeMap orders the rows by the keys' natural String order,
                    // whatever order the parsed map had.
                    for (Map.Entry<String, CheckinCalendar.CheckinDaysInfo> date : new TreeMap<>(calendar.dates).entrySet()) {
                        TextView item = new TextView(this);
                        // Each row is the date key, two spaces, then the day-number text filled
                        // with that day's numCheckinDays.
                        item.setText(date.getKey() + "  " + getString(R.string.biz_checkin_days_index, date.getValue().numCheckinDays));
                        list.addView(item);
                    }
                }, e -> showToast(getString(R.string.biz_checkin_load_failed)));
    }

    /**
     * Retrofit implements this interface, and the relative path is resolved against the v3
     * client's base URL.
     */
    interface Api {
        @GET("uc/checkin/calendar")
        Observable<CheckinCalendar> fetchCalendar();
    }
}
