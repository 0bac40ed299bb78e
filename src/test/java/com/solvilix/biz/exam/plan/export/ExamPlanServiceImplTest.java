/*
 * Opens the web page activity on an exam-plan page with the exam-plan web listener, takes the raw
 * WebView out of the page view, and calls its client's URL override directly. The open helper
 * asserts each link is taken over and returns the activity it started, so each link's screen and
 * extras are checked in turn. A lecture-sheet link without a plan must not be taken over, and must
 * start nothing. A second test sends a dialog video link and checks that a video player dialog
 * shows with the title from the link.
 */
package com.solvilix.biz.exam.plan.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog;
import com.solvilix.biz.exam.plan.course.CETVideoActivity;
import com.solvilix.biz.exam.plan.course.ReadingVideoCourseActivity;
import com.solvilix.biz.exam.plan.download.DownloadVideoActivity;
import com.solvilix.biz.exam.plan.paper.home.CetPaperHomeActivity;
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import res.ResourceIds;

/**
 * Exam-plan links in an exam-plan web page reach the exam-plan service (registered at boot) through
 * the URL router: past papers, CET video analysis, the reading video course, the video cache and
 * the video dialog each open; a link it doesn't know is left to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanServiceImplTest {

    /**
     * All three are set at the start of each test, before open is called, and open relies on them.
     */
    private SolvilixWebPageActivity activity;
    private WebView raw;
    private ShadowWebView web;

    private Intent open(String url) {
        // The URL is the failure message, so a link the router doesn't take over is named in the
        // failure.
        assertTrue(url, web.getWebViewClient().shouldOverrideUrlLoading(raw, url));
        // Pops the next started activity; if a link started nothing, this is null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void examPlanLinksOpenTheirScreens() {
        activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.example/tp-camp/exam-assistant/home")
                        .listener(ExamPlanWebViewListener.class)
                        .build()).setup().get();
        // The page view is the first child of the content frame, and its raw WebView carries the
        // client the listener routes through.
        BayWebView page = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        raw = (WebView) page.getRawWebView();
        web = shadowOf(raw);

        Intent papers = open("https://wordapp.example/tp-camp/entry/paper-sets/guide-by-version?plan_id=cet4");
        assertEquals(CetPaperHomeActivity.class.getName(), papers.getComponent().getClassName());

        // track_arguments is present but empty; the plan and video ids still arrive as extras.
        Intent analysis = open("wordapp.native.app://tp/cet/video?plan_id=p1&video_id=v9&track_arguments=");
        assertEquals(CETVideoActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("v9", analysis.getStringExtra("key_data_video_id"));
        assertEquals("p1", analysis.getStringExtra("key_data_plan_id"));

        // Same scheme and path as the analysis link, but skill_course_id and
        // user_skill_course_part_id send it to the reading video course instead.
        Intent course = open("wordapp.native.app://tp/cet/video?plan_id=p1&skill_course_id=c1&user_skill_course_part_id=u7");
        assertEquals(ReadingVideoCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("key_data_course_id"));
        assertEquals("u7", course.getStringExtra("key_data_part_id"));

        Intent cache = open("wordapp.native.app://tp/cet/cache");
        assertEquals(DownloadVideoActivity.class.getName(), cache.getComponent().getClassName());

        // A lecture-sheet link without a plan is not the service's.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "https://wordapp.example/tp-camp/entry/lecture-sheet/guide-by-version"));
        // Each open call popped one started activity, so null here also shows that no earlier link
        // started a second one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDialogVideoLinkShowsTheVideoDialog() {
        // Same page and listener setup as the first test.
        activity = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                new WebIntentBuilder(RuntimeEnvironment.getApplication())
                        .url("https://web.example/tp-camp/exam-assistant/home")
                        .listener(ExamPlanWebViewListener.class)
                        .build()).setup().get();
        BayWebView page = (BayWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        raw = (WebView) page.getRawWebView();
        web = shadowOf(raw);

        // The url parameter is percent-encoded inside the link, and type=dialog selects the
        // dialog.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(raw,
                "wordapp.native.app://video?type=dialog&video_name=Intro&url=https%3A%2F%2Fcdn.example%2Fv.mp4"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoPlayerDialog);
        assertTrue(dialog.isShowing());
        // The dialog title shows the video_name parameter unchanged.
        assertEquals("Intro", ((TextView) dialog.findViewById(ResourceIds.dialog_video_title)).getText().toString());
    }
}
