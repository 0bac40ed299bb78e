/*
 * Drives BookReadingActivity under Robolectric against a local ApiServer shared by the whole
 * class. It gives touches to the window as a user would, then reads server state back over HTTP to
 * check what the screen sent. openChapter builds a visible activity, polls until the TexasView
 * holds a document, and idles a bit more. touch draws frames before it dispatches down and up
 * events, held long enough for a long press when asked. boxShown turns a tag test into window
 * coordinates. Server state written by one test, such as underlines or check-in, can be seen by
 * later ones, so the membership test removes its record in finally and the check-in test sets its
 * status first.
 */
package com.solvilix.news.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.R;
import com.solvilix.lib.texas.renderer.TexasView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import document.Document;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import android.widget.PopupWindow;
import static org.robolectric.Shadows.shadowOf;

import server.ApiServer;

/**
 * The book reader (DictArticleActivity) opens an article by id and refuses to open without one; opened on
 * the seeded chapter (reading/articles/art1) it shows the chapter's paragraphs, not its load-failed view,
 * and a tapped word opens the word panel. On the desk's chapter a long-pressed sentence is underlined on
 * the server, takes a sticker and shares as a card, and shows a member its translation, and an annotated person
 * opens the person card; a note written from a long-pressed sentence is saved under the sentence's paragraph and
 * listed in the user's notes.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingActivityTest {

    /**
     * Static, so every activity built in this class talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    /**
     * With no extra_article_id, the activity is already finishing when setup returns.
     */
    @Test
    public void closesWithoutArticleId() {
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * Any id is enough to keep the screen open right after setup; this test does not wait for any
     * loading.
     */
    @Test
    public void opensArticleById() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "a1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showsTheArticleText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "art1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        TexasView content = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds of real time, idling the main
        // looper each round. It stops as soon as the view has a document.
        for (int i = 0; i < 100 && (content == null || content.getDocument() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            content = activity.findViewById(R.id.texas_view);
        }
        assertNotNull("the reader's content view", content);
        Document document = content.getDocument();
        assertNotNull("the chapter was laid out", document);
        List<Object> tags = new ArrayList<>();
        // Collects the paragraph tags in document order, so the check on the next lines can
        // confirm that p2 comes right after p1.
        for (int i = 0; i < document.size(); i++) {
            tags.add(document.get(i).getTag());
        }
        assertTrue(tags.toString(), tags.contains("p1"));
        assertTrue(tags.toString(), tags.contains("p2"));
        assertEquals(tags.indexOf("p1") + 1, tags.indexOf("p2"));
        assertFalse(failureShown(activity.getWindow().getDecorView()));

        // a tap on a word, given to the window as a user gives it, reaches the text under the menu layer and
        // opens the word panel
        View window = activity.getWindow().getDecorView();
        // Drawing the window 30 times, idling in between, gets the paragraph views laid out and
        // drawn before the tap point is taken.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            window.draw(new Canvas(frame));
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        View paragraph = paragraphBelowMenu(content);
        assertNotNull("a paragraph shows below the menu", paragraph);
        int[] at = new int[2];
        paragraph.getLocationInWindow(at);
        // Keeps the dialog that was already there, so only a newly shown dialog counts as the word
        // panel.
        Dialog before = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        // 20 px right and 15 px down from the paragraph's top-left corner lands on its first line.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 15, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 15, 0));
        Dialog panel = null;
        // Polls up to 300 rounds of 10 ms until a dialog other than the earlier one is showing.
        for (int i = 0; i < 300 && (panel == null || panel == before || !panel.isShowing()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue("the word panel opened", panel != null && panel != before && panel.isShowing());
    }

    /**
     * Depth-first search for the first ParagraphView, matched by simple class name, that has a
     * height and a window y above 120.
     */
    private static View paragraphBelowMenu(View view) {
        if (view.getClass().getSimpleName().equals("ParagraphView") && view.getHeight() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] > 120) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = paragraphBelowMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the shown state of the first TextView with the load-failed text. A matching view
     * that is hidden does not stop the search of its siblings.
     */
    private static boolean failureShown(View view) {
        if (view instanceof TextView && "加载失败，点击重试".contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (failureShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The desk opens chapter bk1-c1; waits until its text is laid out and the window has its sizes. */
    private static BookReadingActivity openDeskChapter() throws Exception {
        return openChapter("bk1-c1");
    }

    /**
     * visible() gives the window a size, which touch needs for its bitmap. The poll does not
     * assert that a document arrived, and the extra 500 ms lets the layout settle.
     */
    private static BookReadingActivity openChapter(String articleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", articleId);
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().visible().get();
        TexasView content = null;
        for (int i = 0; i < 100 && (content == null || content.getDocument() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            content = activity.findViewById(R.id.texas_view);
        }
        idle(500);
        return activity;
    }

    /** Scrolls to the chapter's end and taps 读完了 there, as a user does once the menu is hidden. */
    private static void finishAtTheEnd(BookReadingActivity activity) throws Exception {
        TexasView content = activity.findViewById(R.id.texas_view);
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) content.getChildAt(0);
        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
        idle(500);
        int[] end = new int[2];
        activity.findViewById(com.solvilix.news.R.id.tv_finish).getLocationInWindow(end);
        // a tap on the blank page beside the chapter's end hides the menu, and the chapter is drawn anew
        touch(activity, new float[]{300, end[1] - 60}, false);
        tap(activity.findViewById(com.solvilix.news.R.id.tv_finish));
        // Leaves time for the finish request to complete and for the screen to react before the
        // caller asserts.
        idle(1500);
    }

    /**
     * Moves in 50 ms steps of sleep plus looper idle, so ms is rounded up to a multiple of 50:
     * idle(16) is one step and idle(500) is ten.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Plain GET to the shared server, returning the body as text so tests can search it for the
     * JSON they expect.
     */
    private static String serverHolds(String path) throws Exception {
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + path).build())
                .execute().body().string();
    }

    /** A tap as the user gives it: on a shown view that has a size. */
    private static void tap(View view) {
        // Failing here keeps a hidden or zero-sized view from being clicked in a way no user
        // could.
        assertTrue("shown", view.isShown());
        assertTrue("has a size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Where a user touches a shown box of the chapter whose tag the test accepts: its centre, in window coordinates. */
    private static float[] boxShown(View view, java.util.function.Predicate<Object> tag) {
        if (view instanceof com.solvilix.lib.texas.renderer.ui.text.ParagraphView && view.isShown()) {
            com.solvilix.lib.texas.renderer.ui.text.ParagraphView paragraph = (com.solvilix.lib.texas.renderer.ui.text.ParagraphView) view;
            int[] at = new int[2];
            paragraph.getLocationInWindow(at);
            for (Object item : paragraph.getParagraph().getItems()) {
                if (item instanceof texas.layout.Box && tag.test(((texas.layout.Box) item).getTag())) {
                    common.Bounds b = ((texas.layout.Box) item).getStartBounds();
                    float y = at[1] + paragraph.getPaddingTop() + (b.top + b.bottom) / 2;
                    if (y > 120) {
                        return new float[]{at[0] + paragraph.getPaddingLeft() + (b.left + b.right) / 2, y};
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                float[] found = boxShown(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Tags that are not SentenceSpan, null included, never match.
     */
    private static boolean inSentence(Object tag, String sentenceId) {
        return tag instanceof com.solvilix.biz.reading.texas.SentenceSpan
                && sentenceId.equals(((com.solvilix.biz.reading.texas.SentenceSpan) tag).sentenceId);
    }

    /** A touch given to the window as a user gives it; held makes it a long press. */
    private static void touch(BookReadingActivity activity, float[] at, boolean held) throws Exception {
        assertNotNull("shown in the chapter", at);
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            window.draw(new Canvas(frame));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        idle(held ? 800 : 50);
        window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle(1000);
    }

    @Test
    public void aLongPressedSentenceIsUnderlinedOnTheServerAndStaysUnderlinedInALaterRead() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        touch(activity, boxShown(activity.getWindow().getDecorView(), tag -> inSentence(tag, "s1")), true);
        TextView mark = activity.findViewById(com.solvilix.news.R.id.tv_highlight);
        assertEquals("划线", mark.getText().toString());
        tap(mark);
        idle(1000);
        String held = serverHolds("reading/articles/bk1-c1/user_underlines");
        assertTrue(held, held.contains("\"sentence_ids\":[\"s1\"]"));
        assertEquals("取消划线", mark.getText().toString());

        BookReadingActivity later = openDeskChapter();
        touch(later, boxShown(later.getWindow().getDecorView(), tag -> inSentence(tag, "s1")), true);
        assertEquals("取消划线", ((TextView) later.findViewById(com.solvilix.news.R.id.tv_highlight)).getText().toString());
    }

    @Test
    public void anUnderlinedSentenceTakesAStickerAndSharesAsACard() throws Exception {
        // Saves user 7 as the local user before the chapter opens.
        com.solvilix.biz.model.User reader = new com.solvilix.biz.model.User();
        reader.userId = 7;
        reader.nickname = "读者";
        reader.avatar = "";
        com.solvilix.biz.common.UserHelper.saveUser(RuntimeEnvironment.getApplication(), reader);
        BookReadingActivity activity = openDeskChapter();
        touch(activity, boxShown(activity.getWindow().getDecorView(), tag -> inSentence(tag, "s2")), true);
        tap(activity.findViewById(com.solvilix.news.R.id.tv_highlight));
        idle(1000);
        androidx.recyclerview.widget.RecyclerView stickers = activity.findViewById(com.solvilix.news.R.id.rv_sticker);
        idle(500);
        // The sticker list shows three rows; the second row's sticker must reach the server as
        // st2.
        assertEquals(3, stickers.getChildCount());
        tap(stickers.getChildAt(1));
        idle(1000);
        String held = serverHolds("reading/articles/bk1-c1/user_underlines");
        assertTrue(held, held.contains("\"sticker\":{\"id\":\"st2\""));

        tap(activity.findViewById(com.solvilix.news.R.id.tv_share_btn));
        idle(500);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // The share card must show the long-pressed sentence s2's own text.
        assertEquals("The grown-ups said it looked like a hat.", ((TextView) card.findViewById(
                com.solvilix.news.R.id.tv_sentence_content)).getText().toString());
    }

    /** For a member, a long-pressed sentence's panel shows the sentence's translation and its 举报, which opens the report page for the book, chapter and sentence. */
    @Test
    public void aLongPressedSentenceShowsItsTranslationToAMember() throws Exception {
        // Puts a membership record for user 11 on the server. The finally block deletes it so
        // later tests see a user who is not a member.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        client.newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "reader/membership").put(okhttp3.RequestBody.create(
                "{\"status\": 1, \"user_id\": \"11\", \"left_days\": 30}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
        try {
            BookReadingActivity activity = openDeskChapter();
            touch(activity, boxShown(activity.getWindow().getDecorView(), tag -> inSentence(tag, "s2")), true);
            TextView translation = activity.findViewById(com.solvilix.news.R.id.tv_translate);
            assertTrue("shown", translation.isShown());
            assertEquals("大人们说它看起来像一顶帽子。", translation.getText().toString());
            assertTrue(activity.findViewById(com.solvilix.news.R.id.tv_report_btn).isShown());
            tap(activity.findViewById(com.solvilix.news.R.id.tv_report_btn));
            // The report page is started with its address in the "url" extra, carrying the book,
            // chapter and sentence ids as query parameters.
            String page = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
            assertTrue(page, page.contains("book_id=bk1&chapter_id=bk1-c1&") && page.contains("&sentence_id=s2"));
        } finally {
            client.newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "reader/membership").delete().build()).execute().close();
        }
    }

    @Test
    public void aNoteWrittenFromALongPressedSentenceIsSavedUnderItsParagraph() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "art1");
        // This test opens art1 directly and, in place of openChapter's polling, waits a fixed 2
        // seconds.
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().visible().get();
        idle(2000);
        touch(activity, boxShown(activity.getWindow().getDecorView(), tag -> inSentence(tag, "s2")), true);
        tap(activity.findViewById(com.solvilix.news.R.id.tv_note));
        idle(500);
        ((android.widget.EditText) activity.findViewById(com.solvilix.news.R.id.article_note_input)).setText("钟敲了十三下。");
        tap(activity.findViewById(com.solvilix.news.R.id.article_note_input_send));
        idle(1500);
        assertEquals("笔记发送成功!", ShadowToast.getTextOfLatestToast());
        String mine = serverHolds("reading/user/notes");
        // The note's text and p2, the paragraph holding s2 in art1, must both be in the user's
        // notes.
        assertTrue(mine, mine.contains("\"content\":\"钟敲了十三下。\"") && mine.contains("\"paragraph_id\":\"p2\""));
    }

    @Test
    public void anAnnotatedPersonOpensThePersonCard() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        // A short tap on the first shown box tagged AnnotationEntry.
        touch(activity, boxShown(activity.getWindow().getDecorView(),
                tag -> tag instanceof com.solvilix.biz.reading.texas.AnnotationEntry), false);
        // The person card is found by its fragment tag, "PersonCardDialog".
        androidx.fragment.app.DialogFragment card = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PersonCardDialog");
        assertNotNull("the person card opened", card);
        assertTrue(card.getDialog().isShowing());
        android.webkit.WebView page = webView(card.getDialog().getWindow().getDecorView());
        // The card's WebView must have loaded a page for the narrator character.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("character_id=narrator"));
    }

    /**
     * Depth-first search that returns the first WebView, or null if there is none.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The book's floating entry (its icons served with the book) shows on the chapter, with its day icon. */
    @Test
    public void theBooksFloatingEntryShows() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        android.widget.ImageView entry = activity.findViewById(app.reading.res.ViewIds.iv_floating_entry);
        // Polls up to 60 rounds of 100 ms, because the entry shows only after its icons load.
        for (int i = 0; i < 60 && !entry.isShown(); i++) {
            idle(100);
        }
        assertTrue("the floating entry shows", entry.isShown() && entry.getWidth() > 0);
        assertNotNull(entry.getDrawable());
    }

    /** The bottom bar's 词汇 entry holds its label and opens the reading settings with the vocabulary rows. */
    @Test
    public void theWordsEntryOpensTheReadingSettings() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        // The label sits on a TextView, while the tap goes to its surrounding ll_ layout.
        TextView label = activity.findViewById(com.solvilix.news.R.id.dict_bottom_words_filter);
        assertEquals("词汇", label.getText().toString());
        tap(activity.findViewById(com.solvilix.news.R.id.ll_dict_bottom_words_filter));
        idle(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertTrue(settings.findViewById(com.solvilix.news.R.id.rl_vocab_annotation).isShown());
    }

    /** The font-size icon opens the reading settings; a font picked there is the chapter's font, a picked alignment is kept. */
    @Test
    public void aFontPickedInTheReadingSettingsIsTheChaptersFont() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        tap(activity.findViewById(com.solvilix.news.R.id.dict_bottom_font_size));
        idle(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        tap(settings.findViewById(com.solvilix.news.R.id.id_tv_font));
        idle(100);
        android.widget.RadioButton roboto = settings.findViewById(com.solvilix.news.R.id.id_btn_font_roboto);
        tap(roboto);
        // The picked name must match the button's label, the saved preference and the typeface the
        // TexasView renders with.
        String name = activity.getString(app.reading.res.ReadingStringIds.biz_reading_font_face_roboto);
        assertEquals(name, roboto.getText().toString());
        assertEquals(name, com.solvilix.biz.reading.utils.ReadPrefs.getFontName(activity, false));
        TexasView content = activity.findViewById(R.id.texas_view);
        assertEquals(com.solvilix.biz.reading.utils.FontTypefaces.getTypeface(activity, name, 1), content.getRenderOption().getTypeface());
        tap(settings.findViewById(com.solvilix.news.R.id.id_btn_align_justified));
        // Picking justified alignment must be saved as a preference.
        assertTrue(com.solvilix.biz.reading.utils.ReadPrefs.isAlignJustified(activity, false, true));
    }

    /** The 做题 tab, as its title's tap selects it, keeps the bottom menu in view. */
    @Test
    public void theExerciseTabKeepsTheBottomMenuInView() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.solvilix.news.R.id.vp_article)).setCurrentItem(1);
        idle(500);
        // The bottom menu is the fifth child of the menu layout; a translationY of 0 means it has
        // not slid out of view.
        View bottom = ((ViewGroup) activity.findViewById(com.solvilix.news.R.id.dict_article_menu_layout)).getChildAt(4);
        assertEquals(0f, bottom.getTranslationY(), 0f);
    }

    @Test
    public void catalogIconShowsTheChaptersUnderTheBookAndOpensOne() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        tap(activity.findViewById(com.solvilix.news.R.id.dict_bottom_book_catalog));
        idle(500);
        View header = activity.findViewById(com.solvilix.news.R.id.bg_article_catalog_header);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(com.solvilix.news.R.id.rv_article_catalog_catalog);
        assertTrue(list.isShown());
        assertTrue("the chapter list sits under the book", list.getTop() >= header.getBottom());
        // Rows are read from the list's visible children, so rows 2 and 3 are the third and fourth
        // shown entries.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(com.solvilix.news.R.id.tv_catalog_title));
        }
        assertEquals("第二章 沙漠", ((TextView) rows.get(2)).getText().toString());
        tap(rows.get(2));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("bk1-c2", opened.getStringExtra("extra_article_id"));
        // 小王子 is bought: its 第三章, past the trial, opens too
        tap(rows.get(3));
        assertEquals("bk1-c3", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_article_id"));
        // 四月 is not bought: its 第二章, past the trial, is refused
        BookReadingActivity april = openChapter("art1");
        tap(april.findViewById(com.solvilix.news.R.id.dict_bottom_book_catalog));
        idle(500);
        list = april.findViewById(com.solvilix.news.R.id.rv_article_catalog_catalog);
        tap(list.getChildAt(1).findViewById(com.solvilix.news.R.id.tv_catalog_title));
        assertNull(shadowOf(april).getNextStartedActivity());
    }

    /** 四月 is not bought: its trial chapter's end does not lead past the trial, its 下一章 says the chapter is locked. */
    @Test
    public void theTrialChaptersNextChapterIsLockedWhileTheBookIsNotBought() throws Exception {
        BookReadingActivity april = openChapter("art1");
        // The end of the trial chapter is reached through finishAtTheEnd before 下一章 is tapped.
        finishAtTheEnd(april);
        tap(april.findViewById(com.solvilix.news.R.id.tv_next_chapter));
        // Refused: the toast 该章节尚未解锁 shows and no activity is started.
        assertEquals("该章节尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(april).getNextStartedActivity());
    }

    @Test
    public void chapterEndFinishesOnceTheMenuHidesAndItsReadBoardOpensTheChaptersReviews() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        finishAtTheEnd(activity);
        TextView board = activity.findViewById(com.solvilix.news.R.id.tv_read_board);
        assertEquals("读者留言板", board.getText().toString());
        tap(board);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The read board's tap must start ReaderReviewActivity2, the chapter's reviews page.
        assertEquals("com.solvilix.news.review.reader.ReaderReviewActivity2", opened.getComponent().getClassName());
    }

    @Test
    public void theLastChaptersEndOffersItsSummaryInPlaceOfTheNextChapter() throws Exception {
        // 小王子's catalog opens with its part heading (第一部分); 第三章 is still its last chapter
        BookReadingActivity activity = openChapter("bk1-c3");
        finishAtTheEnd(activity);
        TextView summary = activity.findViewById(com.solvilix.news.R.id.tv_summary);
        // On the last chapter, the summary entry shows and the next-chapter entry is hidden.
        assertTrue(summary.isShown());
        assertEquals("章节总结", summary.getText().toString());
        assertFalse(activity.findViewById(com.solvilix.news.R.id.tv_next_chapter).isShown());
    }

    @Test
    public void listenIconShowsTheAudioBarWhoseSpeedAndAudioTypeAreChosen() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        tap(activity.findViewById(com.solvilix.news.R.id.menu_listen));
        idle(1000);
        assertTrue(activity.findViewById(com.solvilix.news.R.id.dict_article_audio_panel).isShown());
        TextView speed = activity.findViewById(com.solvilix.news.R.id.article_audio_player_speed);
        tap(speed);
        // The speed choices open as the application's latest PopupWindow.
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(speeds.isShowing());
        TextView fast = speeds.getContentView().findViewById(com.solvilix.news.R.id.tv_speed_1_2x);
        assertEquals("1.2x", fast.getText().toString());
        fast.performClick();
        // The speed label updates as soon as the choice is clicked, while the setting reaches the
        // server only after idling.
        assertEquals("1.2x", speed.getText().toString());
        idle(500);
        assertTrue(serverHolds("reader/user_reading_setting").contains("1.2"));

        tap(activity.findViewById(com.solvilix.news.R.id.article_audio_player_content_switch));
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types.isShowing());
        TextView bilingual = types.getContentView().findViewById(com.solvilix.news.R.id.tv_type_podcast);
        assertFalse(bilingual.getText().toString().isEmpty());
        // Picking tv_type_podcast must keep the audio panel shown and change the switch label to
        // the bilingual string.
        bilingual.performClick();
        idle(1000);
        assertTrue(activity.findViewById(com.solvilix.news.R.id.dict_article_audio_panel).isShown());
        assertEquals(activity.getString(com.solvilix.news.R.string.biz_reading_audio_bar_label_bilingual),
                ((TextView) activity.findViewById(com.solvilix.news.R.id.article_audio_player_content_switch_label)).getText().toString());
    }
    @Test
    public void bilingualIconShowsTheFirstParagraphsTranslation() throws Exception {
        BookReadingActivity activity = openDeskChapter();
        // The translation of the chapter's first paragraph stays hidden until the bilingual icon
        // is tapped.
        String translation = "我六岁的时候，画了一条吞下了一头大象的蛇。大人们说它看起来像一顶帽子。";
        assertFalse(textShown(activity.getWindow().getDecorView(), translation));
        tap(activity.findViewById(com.solvilix.news.R.id.iv_bilingual));
        idle(500);
        assertTrue(textShown(activity.getWindow().getDecorView(), translation));
    }

    @Test
    public void finishAtTheChapterEndSendsTheReadingTimeAndOffersCheckin() throws Exception {
        // a user who has not checked in today (other tests in this JVM may have checked in)
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "uc/checkin/status")
                .put(okhttp3.RequestBody.create("{\"status\": \"NOT_CHECKIN\"}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
        BookReadingActivity activity = openDeskChapter();
        View window = activity.getWindow().getDecorView();
        // Ten upward swipes, each starting with DOWN at (160, 400). Ten MOVE events follow, each
        // 30 px higher and 16 ms apart, and UP comes at y 100. After each swipe, ten frames are
        // drawn to let the scroll settle, and together the swipes reach the chapter's end.
        for (int k = 0; k < 10; k++) {
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
            for (int s = 1; s <= 10; s++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 16, MotionEvent.ACTION_MOVE, 160, 400 - s * 30, 0));
                idle(16);
            }
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 160, 100, 0));
            for (int f = 0; f < 10; f++) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                idle(50);
            }
        }
        View finish = activity.findViewById(com.solvilix.news.R.id.tv_finish);
        assertTrue("shown", finish.isShown());
        assertTrue(finish.getWidth() > 0 && finish.getHeight() > 0);
        int[] at = new int[2];
        finish.getLocationInWindow(at);
        // The finish button is tapped at its centre through the window, so the touch passes
        // through the same views a user's touch would.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + finish.getWidth() / 2f, at[1] + finish.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + finish.getWidth() / 2f, at[1] + finish.getHeight() / 2f, 0));
        idle(1500);
        String chapter = serverHolds("reading/articles/bk1-c1");
        // The chapter record on the server must now hold used_time alongside its text.
        assertTrue(chapter, chapter.contains("used_time") && chapter.contains("When I was six years old"));
        Dialog checkin = ShadowDialog.getLatestDialog();
        assertTrue(checkin != null && checkin.isShowing());
        // The check-in dialog must show with its check-in button.
        assertTrue(checkin.findViewById(com.solvilix.news.R.id.id_btn_checkin).isShown());
    }

    /**
     * Returns the shown state of the first TextView whose text equals the given string.
     */
    private static boolean textShown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
