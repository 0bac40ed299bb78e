/*
 * Opens the homework task home against the server from ApiServer.start(), waits for its task views
 * and taps one to get the intent a test then starts. The translation test reads the directions,
 * unfolds the word tip and reads the model translation. The writing test walks through the three
 * step screens, building each from the intent its predecessor started. It then checks that the
 * last step returns to the home with CLEAR_TOP and the writing target. No RxJava hook is set here,
 * so openTask polls for the loaded tasks.
 */
package com.solvilix.biz.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.homework.home.TaskHomeActivity;
import com.solvilix.biz.homework.translation.TranslationTaskActivity;
import com.solvilix.biz.homework.writing.WritingStepFirstActivity;
import com.solvilix.biz.homework.writing.WritingStepSecondActivity;
import com.solvilix.biz.homework.writing.WritingStepThirdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Homework: the home lists the user's tasks from the server; a translation task opens its page
 * (directions, folded word tip, model translation in the slide panel); a writing task goes through
 * its three steps (a word looked up in the directions reveals the next button) and its last step
 * returns to the home's writing list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * index picks the child of the task container to tap: 0 is the translation task and 1 the
     * writing task in the server's list.
     */
    private static Intent openTask(int index) throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class,
                TaskHomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        ViewGroup tasks = home.findViewById(R.id.task_home_layout_tasks);
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and stops once a task
        // view exists; the sleep gives the request time, and idle() runs the UI update it posts.
        for (int i = 0; i < 100 && tasks.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 1 is checked on every call, so both tests rely on the same task order.
        assertEquals("写作作业：图表作文", ((TextView) tasks.getChildAt(1)).getText().toString());
        // performClick returns true only when a click listener is set, so a row that cannot be
        // tapped fails here.
        assertTrue(tasks.getChildAt(index).performClick());
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the tap led to a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so the views are laid out as on a real screen.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    @Test
    public void translationTaskShowsItsDirectionsTipAndModelTranslation() throws Exception {
        TranslationTaskActivity page = start(TranslationTaskActivity.class, openTask(0));
        ViewGroup content = page.findViewById(R.id.translation_task_layout_content);
        TextView directions = content.findViewById(R.id.directions_tv_directions);
        assertEquals("Translate the sentence into English.", directions.getText().toString());
        // The word tip stays folded until its title is tapped.
        View tip = content.getChildAt(2);
        View tipText = tip.findViewById(R.id.component_tv_content);
        assertEquals(View.GONE, tipText.getVisibility());
        // Tapping the title flips the content from GONE to VISIBLE.
        tip.findViewById(R.id.component_tv_title).performClick();
        assertEquals(View.VISIBLE, tipText.getVisibility());
        assertEquals("翻译作业：城市与自然", page.getTitle().toString());
        ViewGroup root = page.findViewById(R.id.translation_task_layout_view_root);
        // The model translation is in the second child of the root, the slide panel.
        TextView model = root.getChildAt(1).findViewById(R.id.component_tv_content);
        assertEquals("The growth of cities should not come at the cost of nature.", model.getText().toString());
    }

    @Test
    public void writingGoesThroughItsThreeStepsBackToTheHome() throws Exception {
        WritingStepFirstActivity first = start(WritingStepFirstActivity.class, openTask(1));
        View next = first.findViewById(R.id.step_first_layout_next_btn);
        assertEquals(View.GONE, next.getVisibility());
        View directions = first.findViewById(R.id.directions_tv_directions);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (2, 2) inside the directions text counts as the lookup that
        // reveals the next button; no ACTION_DOWN is sent.
        directions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2f, 2f, 0));
        assertEquals(View.VISIBLE, next.getVisibility());
        // Starts the second step; its intent is then read with getNextStartedActivity.
        first.findViewById(R.id.step_first_btn_next).performClick();

        WritingStepSecondActivity second = start(WritingStepSecondActivity.class, shadowOf(first).getNextStartedActivity());
        TextView knowledge = (TextView) ((ViewGroup) second.findViewById(R.id.step_second_layout_view_root)).getChildAt(2)
                .findViewById(R.id.component_tv_content);
        assertEquals("Use 'as is shown in the chart' to open the essay.", knowledge.getText().toString());
        second.findViewById(R.id.step_second_btn_next).performClick();

        WritingStepThirdActivity third = start(WritingStepThirdActivity.class, shadowOf(second).getNextStartedActivity());
        third.findViewById(R.id.step_third_btn_dragged).performClick();
        Intent home = shadowOf(third).getNextStartedActivity();
        assertEquals(TaskHomeActivity.class.getName(), home.getComponent().getClassName());
        // Tested as a bitmask, since other flags may be set too.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("writing", home.getStringExtra("key_target"));
    }
}
