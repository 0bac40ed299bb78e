package com.solvilix.news.readplan.detail;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.readplan.edit.PlanEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * A plan's detail shows the user's plan as the server keeps it: title, levels and goal, progress;
 * its editor lists the daily amounts the articles left allow.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPlanDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void showsTheUsersPlan() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        ReadPlanDetailActivity activity = Robolectric.buildActivity(ReadPlanDetailActivity.class,
                ReadPlanDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "up31")).setup().get();
        TextView title = activity.findViewById(R.id.tv_plan_title);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("四周读完《夏洛的网》", title.getText().toString());
        assertEquals("B1（CET-4） · 20 篇短文", ((TextView) activity.findViewById(R.id.tv_plan_info)).getText().toString());
        assertEquals("45%", ((TextView) activity.findViewById(R.id.tv_plan_task_progress)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit).getVisibility());
        // opened without a desk plan id, the plan can't be removed here
        assertEquals(View.GONE, activity.findViewById(R.id.iv_remove_plan).getVisibility());

        // the editor lists the daily amounts the plan's articles left allow (11 left: 1 to 10 a day)
        activity.findViewById(R.id.tv_edit_task_amount).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        PlanEditActivity editor = Robolectric.buildActivity(PlanEditActivity.class, edit).setup().get();
        RecyclerView amounts = editor.findViewById(R.id.rv_daily_task);
        assertEquals(10, amounts.getAdapter().getItemCount());
    }
}
