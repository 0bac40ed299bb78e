/*
 * Walks the PG daily writing flow through WebView link handling and the training pager. The
 * writingPage helper clears the kept record on the server, opens the PG web page and follows its
 * writing link into SingleTaskWebActivity. The click helper hands a link to that page's
 * WebViewClient and waits for the activity it starts. The current helper finds the pager page in
 * view, and answer fills that page's blanks and moves on. Server state is read back over HTTP to
 * check the saved progress and the kept record.
 */
package com.solvilix.biz.pg.daily.paper.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.pg.daily.paper.R;
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import postgraduate.PostGraduateService;
import router.Router;
import server.ApiServer;

/**
 * PG daily writing from the PG page: its writing link opens the task's writing page, whose training
 * link fetches the article's section and opens the training (an exercise link opens the exercise
 * training). A sentence answered with a hint is learnt again in a loop round after the summary;
 * once it is grasped the closing summary saves the progress, clears the kept record and leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingTrainingActivityTest {

    /**
     * The base training link. Tests append the task, article, stage or exercise parameters. The
     * plan id pg1 and train id t1 in it reappear in the server paths and keys asserted below.
     */
    private static final String LINK = "learnapp.native.app://postgraduate/training/writing?plan_id=pg1&train_id=t1";
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        SBClient.BASE_API_URL = url;
    }

    /**
     * The assertion fails unless the page's WebViewClient takes the link over. Some handlers start
     * their screen only after a server fetch, so the helper polls up to 100 times at 50 ms, about
     * five seconds. It returns null on timeout, and the caller then fails when it uses the intent.
     */
    private static Intent click(Activity activity, WebView web, String link) throws Exception {
        assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /**
     * The shadow that holds the WebViewClient belongs to the raw WebView inside BayWebView, so the
     * wrapper is unwrapped first.
     */
    private static WebView web(View view) {
        return (WebView) ((BayWebView) view).getRawWebView();
    }

    /**
     * Resets the server's user cache to an empty value before each flow, so no kept record from an
     * earlier test moves the training forward.
     */
    private static SingleTaskWebActivity writingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        new OkHttpClient().newCall(new Request.Builder().url(url + "postgraduate/camp/user_cache/")
                .put(okhttp3.RequestBody.create("{\"value\":\"\"}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
        Intent pg = Router.getInstance().getService(PostGraduateService.class)
                .createWebIntent(app, "https://web.learnapp.example/postgraduate/camp/train-plan/home");
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, pg).setup().get();
        Intent home = click(page, web(page.findViewById(postgraduate.R.id.web_view)),
                "learnapp.native.app://postgraduate/writing/home?task_id=k1&plan_id=pg1&train_id=t1");
        // The writing page must load a process URL that carries the task, plan and train ids from
        // the link.
        assertTrue(home.getStringExtra("KEY_DATA_URL").contains("writing/process/?task_id=k1&plan_id=pg1&train_id=t1"));
        return Robolectric.buildActivity(SingleTaskWebActivity.class, home).setup().get();
    }

    /**
     * Idles the looper first so pending page switches take effect. The page in view is the child
     * whose left edge equals the pager's scroll offset. For example, with 1080-pixel pages and a
     * scrollX of 2160, the child at left 2160 (the third page) is returned. If no child lines up,
     * an assertion error is thrown.
     */
    private static View current(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = activity.findViewById(R.id.training_page_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no current page");
    }

    /**
     * getFocusables only returns views that can take focus on the current page. Every answer field
     * among them gets the same text before the page's next button is tapped.
     */
    private static void answer(Activity activity, String text) {
        View page = current(activity);
        for (View edit : page.getFocusables(View.FOCUS_FORWARD)) {
            if (edit instanceof EditText && edit.getId() == R.id.hollow_answer_edit) ((EditText) edit).setText(text);
        }
        page.findViewById(R.id.question_btn_next).performClick();
    }

    /**
     * Prints the view tree depth-first and adds two spaces of indent per level. The resource name
     * is looked up only for positive ids, because views without an id have no entry name.
     */
    static void dump(View v, String p) {
        System.out.println("DUMP " + p + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + (v instanceof TextView ? ((TextView) v).getText() : "") + " vis=" + v.getVisibility() + " left=" + v.getLeft());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p + "  ");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the body of a plain GET on a server path. The tests use it to read the kept record
     * and the saved progress.
     */
    private static String server(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute().body().string();
    }

    @Test
    public void pgWritingLinksOpenTheTrainingAndTheExercise() throws Exception {
        SingleTaskWebActivity writing = writingPage();
        WebView web = web(writing.findViewById(postgraduate.R.id.single_task_web_view));
        Intent training = click(writing, web, LINK + "&task_id=k1&article_id=a1&article_type=1&part_type=2&stage=0");
        Activity activity = Robolectric.buildActivity(WritingTrainingActivity.class, training).setup().visible().get();
        assertEquals("纸质阅读稳步下降。", text(current(activity), R.id.translation_tv_sentence_cn));

        // The same writing page handles a second link. Because it carries an exercise id, it opens
        // the exercise screen instead of the sentence training.
        Intent exercise = click(writing, web, LINK + "&exercise_id=ex1");
        assertEquals(Wrt2Activity.class.getName(), exercise.getComponent().getClassName());
    }

    /** A blank stage in the training link counts as the first round. */
    @Test
    public void aTrainingLinkWithABlankStageOpensTheTraining() throws Exception {
        SingleTaskWebActivity writing = writingPage();
        Intent training = click(writing, web(writing.findViewById(postgraduate.R.id.single_task_web_view)),
                LINK + "&task_id=k1&article_id=a1&article_type=1&part_type=2&stage=");
        assertEquals(WritingTrainingActivity.class.getName(), training.getComponent().getClassName());
    }

    /** Typing the first word of a two-word answer keeps what was typed. */
    @Test
    public void typingTheFirstWordOfATwoWordAnswerKeepsIt() throws Exception {
        SingleTaskWebActivity writing = writingPage();
        Intent training = click(writing, web(writing.findViewById(postgraduate.R.id.single_task_web_view)),
                LINK + "&task_id=k1&article_id=a2&article_type=1&part_type=2&stage=0");
        Activity activity = Robolectric.buildActivity(WritingTrainingActivity.class, training).setup().visible().get();
        // Moves from the sentence's translation page to its fill-in-the-blank page.
        current(activity).findViewById(R.id.translation_btn_question_next).performClick();
        EditText blank = current(activity).findViewById(R.id.hollow_answer_edit);
        blank.setText("on");
        assertEquals("on", blank.getText().toString());
    }

    @Test
    public void leavingKeepsTheRecordAndTheTrainingResumesAtTheNextSentence() throws Exception {
        SingleTaskWebActivity writing = writingPage();
        WebView web = web(writing.findViewById(postgraduate.R.id.single_task_web_view));
        String link = LINK + "&task_id=k1&article_id=a1&article_type=0&part_type=1&stage=0";
        Activity activity = Robolectric.buildActivity(WritingTrainingActivity.class, click(writing, web, link)).setup().visible().get();
        current(activity).findViewById(R.id.translation_btn_question_next).performClick();
        answer(activity, "steadily");
        activity.onBackPressed();
        // Waiting and then idling gives the save triggered by leaving time to reach the server
        // before the kept record is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The kept record must mention the second sentence. Opening the same link again then
        // starts on that sentence's thinking page.
        assertTrue(server("postgraduate/camp/user_cache/").contains("s2,summary"));

        activity = Robolectric.buildActivity(WritingTrainingActivity.class, click(writing, web, link)).setup().visible().get();
        assertEquals("这一变化有几个原因。", text(current(activity), R.id.thinking_tv_sentence_cn));
    }

    @Test
    public void aHintedSentenceIsLearntAgainUntilGraspedThenTheProgressIsSaved() throws Exception {
        SingleTaskWebActivity writing = writingPage();
        Intent training = click(writing, web(writing.findViewById(postgraduate.R.id.single_task_web_view)),
                LINK + "&task_id=k1&article_id=a1&article_type=1&part_type=2&stage=0");
        Activity activity = Robolectric.buildActivity(WritingTrainingActivity.class, training).setup().visible().get();

        current(activity).findViewById(R.id.translation_btn_question_next).performClick();
        // Using the hint marks the first sentence as not grasped, even though it is then answered
        // correctly. The second sentence is answered without a hint.
        current(activity).findViewById(R.id.hollow_answer_tip_btn).performClick();
        answer(activity, "steadily");
        current(activity).findViewById(R.id.thinking_btn_translation_next).performClick();
        current(activity).findViewById(R.id.translation_btn_question_next).performClick();
        answer(activity, "account");

        View summary = current(activity);
        // One of the two sentences counts as grasped. The finish button's label then leads into
        // the loop round.
        assertEquals("1/2", text(summary, R.id.summary_tv_result_progress));
        assertEquals("去加强学习", text(summary, R.id.summary_training_btn_finish));
        summary.findViewById(R.id.summary_training_btn_finish).performClick();

        // The loop round replays only the hinted first sentence.
        assertEquals("纸质阅读稳步下降。", text(current(activity), R.id.translation_tv_sentence_cn));
        current(activity).findViewById(R.id.translation_btn_question_next).performClick();
        answer(activity, "steadily");

        summary = current(activity);
        // Once every sentence is grasped, the progress count is hidden on the summary.
        assertEquals(View.GONE, summary.findViewById(R.id.summary_tv_result_progress).getVisibility());
        // Gives the progress save and the record reset time to reach the server before both are
        // read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server("postgraduate/camp/plans/pg1/trains/t1/small_article_progress/").contains("\"progress\":2"));
        // The record key combines plan pg1, task k1 and article a1. Its value must now be empty.
        assertEquals("{\"key\":\"pg_daily_paper_pg1_k1_a1\",\"value\":\"\"}", server("postgraduate/camp/user_cache/"));
        summary.findViewById(R.id.summary_training_btn_finish).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url")
                .contains("/writing/pg1/2/0/a1/2/transition/materials?plan_id=pg1&train_id=t1"));
    }
}
