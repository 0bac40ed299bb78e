/*
 * Starts the two-column landscape reading screen with a small two-paragraph chapter passed in
 * through its intent, and waits for its TexasView to produce a document. The tests then check four
 * things: the rendered segments, a tap on an annotated word group, a long press that marks a
 * sentence on the local test server, and a next-chapter event that replaces the page. openChapter
 * builds the intent and starts the screen, render waits for the layout, and findParagraphView
 * finds the English paragraph view to touch. Touch points are derived from the bounds of a
 * laid-out Box plus the view's padding.
 */
package com.solvilix.biz.reading.book.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.reading.item.FinishItem;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.book.article.ArticleViewArgs;
import com.solvilix.biz.reading.book.article.view.ArticleContract;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;
import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics2.EventReporter;
import document.Document;
import reading.floating.NamedToken;
import reading.floating.UsedTimeManager;
import server.ApiServer;
import texas.layout.Box;

/** The reader hands a chapter to the two-column screen, which lays it out as paragraph segments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w900dp-h400dp-land")
public class LandBookActivityTest {

    /**
     * Runs once for the whole class, so every test shares one local server and one base URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // the word panel opened by a tap looks the word up
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * Builds everything the screen's intent needs. This is chapter c1 with paragraphs p1 and p2, a
     * record wrapping it, and an English render config with highlight colours and the given word
     * groups (null in tests that use none). It also sets a text size of 30, a view state for
     * article a1 and a usage session. setup() then runs the activity through its full start.
     */
    private static LandBookActivity openChapter(Map<String, List<WordGroup>> wordGroups) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Chapter chapter = new Chapter();
        chapter.id = "c1";
        chapter.titleEn = "Chapter One";
        // Each paragraph holds one sentence, s1 and s2. The tests look up these ids in segments,
        // word groups and server replies.
        chapter.content = "<article_content id=\"a1\" first_title_en=\"A Quiet Morning\" first_title_cn=\"安静的早晨\">"
                + "<para id=\"p1\"><sent id=\"s1\">Reading every day builds a lasting habit.</sent></para>"
                + "<para id=\"p2\"><sent id=\"s2\">The second paragraph follows.</sent></para>"
                + "</article_content>";
        ChapterRecord record = new ChapterRecord();
        record.chapter = chapter;
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setChapterRecord(record);
        config.setEnglish(true);
        config.setAnnotationStyle(new HighlightColors(context));
        config.setWordGroups(wordGroups);
        RenderOption option = new RenderOption();
        option.setTextSize(30f);
        ArticleContract.ViewState state = new ArticleContract.ViewState();
        state.chapterRecord = record;
        state.articleContent = "a1";
        // The token's isAlive always returns true, and its name is "reader".
        UsedTimeManager.Session2 session = UsedTimeManager.forKey("land-book-test", new NamedToken() {
            @Override
            public boolean isAlive() {
                return true;
            }

            @Override
            public String getName() {
                return "reader";
            }
        });

        Intent intent = LandBookActivity.Companion.createIntent(context, config, option, state, session, "p2", null, null);
        return Robolectric.buildActivity(LandBookActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 5 s, draining the main looper every 10 ms, until the view has a document. A
     * last drain then runs any work posted along with it. It returns null if time runs out, and
     * callers assert against that.
     */
    private static Document render(LandBookActivity activity) throws Exception {
        TexasView texasView = activity.findViewById(ViewIds.texas_view);
        long deadline = System.currentTimeMillis() + 5000;
        while (texasView.getDocument() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return texasView.getDocument();
    }

    @Test
    public void showsTheChapterHandedOverByTheReader() throws Exception {
        LandBookActivity activity = openChapter(null);
        assertFalse(activity.isFinishing());
        Document document = render(activity);
        assertNotNull(document);
        int paragraphs = 0;
        boolean finish = false;
        // Counts paragraph segments in document order. The first must be tagged p1 and any later
        // one p2, so with exactly two paragraphs the order p1, p2 is enforced. A FinishItem must
        // also appear somewhere.
        for (int i = 0; i < document.getSegmentCount(); i++) {
            Segment segment = document.getSegment(i);
            if (segment instanceof ParagraphSegmentView) {
                paragraphs++;
                assertEquals(paragraphs == 1 ? "p1" : "p2", segment.getTag());
            }
            finish |= segment instanceof FinishItem;
        }
        assertEquals(2, paragraphs);
        assertTrue(finish);
    }

    @Test
    public void tappingAWordGroupOpensTheWordPanel() throws Exception {
        // In "Reading every day builds a lasting habit.", the word "lasting" starts at index 27
        // and 39 is the index of the final 't' of "habit". So the range covers "lasting habit".
        WordGroup group = new WordGroup();
        group.sentenceId = "s1";
        group.indexAnnotation = new HashMap<>();
        List<int[]> ranges = new ArrayList<>();
        ranges.add(new int[]{27, 39});
        group.indexAnnotation.put("lasting habit", ranges);
        Map<String, List<WordGroup>> groups = new HashMap<>();
        // Groups are keyed by sentence id, and the list is a mutable ArrayList rather than the
        // fixed singleton list.
        groups.put("s1", new ArrayList<>(Collections.singletonList(group)));
        LandBookActivity activity = openChapter(groups);
        assertNotNull(render(activity));

        ParagraphView view = findParagraphView(activity.findViewById(ViewIds.texas_view), "p1");
        assertNotNull(view);
        Paragraph paragraph = view.getParagraph();
        Box target = null;
        // The first Box tagged with a HighlightSpan is taken to be the rendered word group.
        for (Object item : paragraph.getItems()) {
            if (item instanceof Box && ((Box) item).getTag() instanceof HighlightSpan) {
                target = (Box) item;
                break;
            }
        }
        assertNotNull(target);
        // Padding is added to the box bounds to get view coordinates. The touch point is the
        // centre of the box's start bounds.
        float x = view.getPaddingLeft() + (target.getStartBounds().left + target.getStartBounds().right) / 2;
        float y = view.getPaddingTop() + (target.getStartBounds().top + target.getStartBounds().bottom) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // the tapped group is selected and the word panel is open for it
        assertNotNull(view.getSelection());
        // The first item of the selection must contain the tapped box. The latest dialog shown
        // must be the word panel, recognised by its ReadingPanelListener type.
        assertTrue(view.getSelection().getItem(0).containsBox(target));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReadingPanelListener);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aLongPressedSentenceIsMarkedOnTheServer() throws Exception {
        LandBookActivity activity = openChapter(null);
        assertNotNull(render(activity));
        ParagraphView view = findParagraphView(activity.findViewById(ViewIds.texas_view), "p1");
        Box target = null;
        // Unlike the loop above, this one keeps scanning, but the null check means only the first
        // Box tagged with a SentenceSpan is kept.
        for (Object item : view.getParagraph().getItems()) {
            if (target == null && item instanceof Box && ((Box) item).getTag() instanceof SentenceSpan) {
                target = (Box) item;
            }
        }
        float x = view.getPaddingLeft() + (target.getStartBounds().left + target.getStartBounds().right) / 2;
        float y = view.getPaddingTop() + (target.getStartBounds().top + target.getStartBounds().bottom) / 2;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper by 1000 ms of simulated time while the finger is down, so the
        // long-press timeout passes before the up event. The up event is stamped 1000 ms after the
        // down.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The bar over the selection offers to mark it; a tap posts the mark.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The mark bar is taken to be the last child added to the activity's content frame, and
        // its text must be the mark label.
        TextView bar = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getString(ReadingStringIds.biz_reading_translate_btn_mark), bar.getText().toString());
        bar.performClick();
        // The test server's underline list for chapter c1, where the marked sentence is expected
        // to appear.
        String url = SBClient.BASE_API_URL + "reading/articles/c1/user_underlines";
        String got = "";
        // Fetches the list with a new OkHttp client up to 300 times, 10 ms apart, until the body
        // contains s1. The final assertion checks for the quoted id and prints the body if it
        // fails.
        for (int i = 0; i < 300 && !got.contains("s1"); i++) {
            Thread.sleep(10);
            got = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        }
        assertTrue(got, got.contains("\"s1\""));
    }

    /**
     * Depth-first search for the English ParagraphView whose paragraph has the given id. A
     * ParagraphView is treated as a leaf: if it does not match, null is returned without looking
     * at its children, and the search moves on to its siblings.
     */
    private static ParagraphView findParagraphView(View view, String paragraphId) {
        if (view instanceof ParagraphView) {
            ParagraphView pv = (ParagraphView) view;
            return pv.getId() == ViewIds.en && pv.getParagraph() != null
                    && paragraphId.equals(pv.getParagraph().getId()) ? pv : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ParagraphView found = findParagraphView(group.getChildAt(i), paragraphId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nextChapterFromTheReaderReplacesThePage() throws Exception {
        LandBookActivity activity = openChapter(null);
        TexasView texasView = activity.findViewById(ViewIds.texas_view);
        Document first = render(activity);
        assertNotNull(first);

        Chapter chapter = new Chapter();
        chapter.id = "c2";
        // A one-paragraph chapter c2 whose paragraph q1 is searched for after the switch.
        chapter.content = "<article_content id=\"a2\"><para id=\"q1\"><sent id=\"t1\">A new chapter starts here.</sent></para></article_content>";
        ChapterRecord record = new ChapterRecord();
        record.chapter = chapter;
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setChapterRecord(record);
        config.setEnglish(true);
        config.setAnnotationStyle(new HighlightColors(activity));
        ArticleContract.ViewState state = new ArticleContract.ViewState();
        state.chapterRecord = record;
        // the reader answers the land page's next-chapter request on the event bus
        EventReporter.reportEvent(new ArticleViewArgs(config, new RenderOption(), state, null, null, null));

        // Polls for up to 5 s until the view's document is no longer the first one, comparing by
        // identity.
        long deadline = System.currentTimeMillis() + 5000;
        while (texasView.getDocument() == first && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Document second = texasView.getDocument();
        // Comparing identity, not equality, shows the document was replaced. The q1 search below
        // then confirms it holds the new chapter.
        assertTrue(second != null && second != first);
        boolean found = false;
        for (int i = 0; i < second.getSegmentCount(); i++) {
            found |= second.getSegment(i) instanceof ParagraphSegmentView && "q1".equals(second.getSegment(i).getTag());
        }
        assertTrue(found);
    }
}
