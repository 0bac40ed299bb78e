/*
 * Opens the CET paper home for plan "cet4" with IO work made synchronous, checks the two level
 * blocks, then follows three taps. Each tap is checked through the next activity the screen
 * started. The level's paper count leads to ListenPaperListActivity with the paper set id and
 * title. The second level's analysis entry leads to VideoAnalysisActivity with an int level extra,
 * and the estimate entry leads to the web page.
 */
package com.solvilix.biz.exam.plan.paper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.plan.paper.listen.list.ListenPaperListActivity;
import com.solvilix.biz.exam.plan.paper.video.VideoAnalysisActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import examplan.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The CET past papers of a plan: one block per level with its paper count; the count opens the
 * level's listening papers, the analysis entry its video analyses, the estimate the score page.
 */
@RunWith(RobolectricTestRunner.class)
public class CetPaperHomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The field is static, so it is set once for every test in this class.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        // Undoes the IO scheduler hook so other test classes get real schedulers.
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheLevelsAndOpensTheirPapers() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        CetPaperHomeActivity activity = Robolectric.buildActivity(CetPaperHomeActivity.class,
                CetPaperHomeActivity.Companion.createIntent(app, "cet4")).setup().get();
        // Lets the level blocks built after the response be added before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout levels = activity.findViewById(R.id.paper_home_levels);
        // There is one child per level; index 0 is the four-level block checked next.
        assertEquals(2, levels.getChildCount());
        View cet4 = levels.getChildAt(0);
        assertEquals("四级听力", ((TextView) cet4.findViewById(R.id.paper_home_tv_level)).getText().toString());
        assertEquals("共 12 套真题", ((TextView) cet4.findViewById(R.id.paper_home_tv_paper_num)).getText().toString());

        // Each getNextStartedActivity call removes the intent it returns, so the later checks see
        // only the intents started after their own clicks.
        cet4.findViewById(R.id.paper_home_tv_paper_num).performClick();
        Intent papers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListenPaperListActivity.class.getName(), papers.getComponent().getClassName());
        assertEquals("ps-cet4-listen", papers.getStringExtra(ListenPaperListActivity.KEY_PAPER_SETS_ID));
        assertEquals("四级听力", papers.getStringExtra(ListenPaperListActivity.KEY_PAPER_TITLE));

        levels.getChildAt(1).findViewById(R.id.paper_home_tv_video_analysis).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        // The second block passes 2; the 0 here is only the default returned when the extra is
        // missing.
        assertEquals(2, analysis.getIntExtra("key_video_analysis_level", 0));

        activity.findViewById(R.id.paper_home_tv_estimate).performClick();
        Intent estimate = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), estimate.getComponent().getClassName());
        // Only the end of the path is fixed, so the check holds whatever web base URL the build
        // uses.
        assertTrue(estimate.getStringExtra("url").endsWith("/exam-assistant/estimate"));
    }
}
