package com.solvilix.biz.post.graduate.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import postgraduate.R;
import server.ApiServer;

/**
 * Learning a PG skill course: the training is fetched for the course, plan and train of the
 * intent; its title, its count of paper words and one row per part show, and a part row opens the
 * part's page with the PG web listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillCourseActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void showsTheTrainingsPartsAndOpensAPart() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillCourseActivity.class)
                .putExtra("key_data_course_id", "s5")
                .putExtra("key_data_train_id", "t1")
                .putExtra("key_data_plan_id", "pg2024");
        SkillCourseActivity activity = Robolectric.buildActivity(SkillCourseActivity.class, intent).setup().get();

        ViewGroup parts = activity.findViewById(R.id.skill_course_container_parts);
        for (int i = 0; i < 100 && parts.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, parts.getChildCount());
        assertEquals("阅读理解技巧", ((TextView) activity.findViewById(R.id.skill_course_tv_title)).getText().toString());
        assertEquals("120个真题词汇", ((TextView) activity.findViewById(R.id.skill_course_tv_paper_words)).getText().toString());
        assertEquals("Part 2 主旨题", ((TextView) parts.getChildAt(1).findViewById(R.id.skill_part_tv_title)).getText().toString());
        // One part is still to do, so the course is not finished.
        assertEquals(View.GONE, activity.findViewById(R.id.skill_course_tv_finished_all).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skill_course_iv_pdf_download).getVisibility());

        assertTrue(parts.getChildAt(0).performClick());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://web.studyapp.example/postgraduate/skill/part?id=t1p1", opened.getStringExtra("url"));
        assertEquals(PostGraduateWebViewListener.class.getName(), opened.getStringExtra("handler"));
    }
}
