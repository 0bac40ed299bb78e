/*
 * Lists the nicknames of users who checked in on one date for the object given by obj_id and
 * obj_type. createIntent packs the three values as extras, and onCreate reads them back. It shows
 * the date as the title, sends all three as query parameters to uc/checkin/users, and appends one
 * TextView per returned user. Failures show a toast.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinUser;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users who checked in on a day for one object (objId of objType).
 */
public class CheckinListActivity extends BizActivity {

    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_OBJ_ID = "obj_id";
    private static final String EXTRA_OBJ_TYPE = "obj_type";

    /**
     * strDate becomes both the title and the date query. objId and objType are sent as obj_id and
     * obj_type.
     */
    public static Intent createIntent(Context context, String strDate, String objId, String objType) {
        return new Intent(context, CheckinListActivity.class)
                .putExtra(EXTRA_DATE, strDate)
                .putExtra(EXTRA_OBJ_ID, objId)
                .putExtra(EXTRA_OBJ_TYPE, objType);
    }

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_list);
        // The title is set before the request starts, so it stays visible even if loading fails.
        String date = getIntent().getStringExtra(EXTRA_DATE);
        ((TextView) findViewById(R.id.biz_checkin_tv_date)).setText(date);
        LinearLayout list = findViewById(R.id.biz_checkin_list);
        SBClient.getInstanceV3(this).getClient().create(Api.class)
                .fetchCheckinUsers(date, getIntent().getStringExtra(EXTRA_OBJ_ID), getIntent().getStringExtra(EXTRA_OBJ_TYPE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(users -> {
                    // An empty user list adds no rows, leaving only the date on screen.
                    for (CheckinUser user : users) {
                        TextView item = new TextView(this);
                        item.setText(user.nickname);
                        list.addView(item);
                    }
                }, e -> showToast(getString(R.string.biz_checkin_load_failed)));
    }

    /**
     * Retrofit leaves out a query parameter whose value is null, so a missing extra simply drops
     * that parameter from the request.
     */
    interface Api {
        @GET("uc/checkin/users")
        Observable<List<CheckinUser>> fetchCheckinUsers(@Query("date") String date,
                @Query("obj_id") String objId, @Query("obj_type") String objType);
    }
}
