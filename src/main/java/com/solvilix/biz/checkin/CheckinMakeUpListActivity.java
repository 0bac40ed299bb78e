/*
 * Loads the make-up state for a missed check-in from uc/checkin/makeup. The state is shown as one
 * status line, followed by one row per review task. The request runs in onCreate on the io
 * scheduler, and the views are filled on the main thread. Any failure shows the load-failed toast.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinMakeupInfo;
import com.solvilix.biz.checkin.sdk.CheckinReviewTask;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.ActivityEvent;

import retrofit2.http.GET;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The tasks that make up a missed check-in, each with whether it is done, and the make-up's state.
 */
public class CheckinMakeUpListActivity extends BizActivity {

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_list);
        LinearLayout list = findViewById(R.id.biz_checkin_list);
        // For the status line, checked wins over finished. checked=true shows the checked text
        // whatever finished holds. checked=false with finished=true shows the finished text. Both
        // false shows the to-do text.
        SBClient.getInstanceV3(this).getClient().create(Api.class).fetchMakeupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(info -> {
                    ((TextView) findViewById(R.id.biz_checkin_tv_date)).setText(info.checked
                            ? R.string.biz_checkin_makeup_checked
                            : info.finished ? R.string.biz_checkin_makeup_finished : R.string.biz_checkin_makeup_todo);
                    // With no task list, only the status line is shown.
                    if (info.tasks == null) {
                        return;
                    }
                    for (CheckinReviewTask task : info.tasks) {
                        TextView item = new TextView(this);
                        // A finished task shows the shared finished string. An unfinished one
                        // shows the msg the server sent for that task.
                        item.setText(task.name + "  " + (task.finished ? getString(R.string.biz_checkin_task_finished) : task.msg));
                        list.addView(item);
                    }
                }, e -> showToast(getString(R.string.biz_checkin_load_failed)));
    }

    /**
     * The relative path is resolved against the v3 client's base URL.
     */
    interface Api {
        @GET("uc/checkin/makeup")
        Observable<CheckinMakeupInfo> fetchMakeupInfo();
    }
}
