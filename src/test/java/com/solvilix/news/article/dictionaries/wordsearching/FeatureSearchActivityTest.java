/*
 * Robolectric tests for FeatureSearchActivity, backed by a local ApiServer that SBClient is
 * pointed at once for the class. open() parses a Search from JSON, lets
 * FeatureSearchActivity.start issue its intent from a BizActivity, and builds the activity from
 * the intent Robolectric captured. The start() routing is therefore part of every test. Examples,
 * notes, panel lookups and the add-word post all go through the server. The tests poll with
 * waitFor while idling the main looper, and afterwards read back what the server recorded with a
 * plain OkHttp GET.
 */
package com.solvilix.news.article.dictionaries.wordsearching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Search;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.style.model.ThemeConfig;
import com.solvilix.news.article.dictionaries.wordsearching.view.FeatureWordSearchViewImpl;
import com.solvilix.news.common.model.BookDictionary;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import reading.style.GeneralDefinitionTheme;
import server.ApiServer;

/**
 * The feature search result, started as start() routes it: the word with its definitions, its
 * examples and public notes from the server, a word tapped in an example looked up in the panel; adding a word not in the plan posts its sense and
 * shows it added, and a definition can be chosen after that, not before; a skin without example colours
 * leaves the examples and notes in their own colours.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureSearchActivityTest {

    /**
     * Base URL shared by all tests. It is set once in startServer and reused to query the server's
     * record of the add post.
     */
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        // Must be set before any activity is built, so the screen's requests go to the local
        // server.
        SBClient.BASE_API_URL = url;
    }

    private static FeatureSearchActivity open() {
        BizActivity from = Robolectric.buildActivity(BizActivity.class).setup().get();
        // The sense_id 77 is the id the add test expects in the posted body. The learning_id -1
        // goes with the add button being visible and the definitions being locked until the word
        // is added.
        Search search = Model.fromJson("{\"id\": 34, \"content\": \"harvest\", \"sense_id\": 77, \"learning_id\": -1,"
                + " \"definitions\": {\"cn\": [{\"pos\": \"n.\", \"defn\": \"收获\"}, {\"pos\": \"v.\", \"defn\": \"收割\"}]}}", Search.class);
        FeatureSearchActivity.start(from, search, new BookDictionary());
        // getNextStartedActivity returns the intent start() issued, so the activity is built with
        // exactly the extras start() puts.
        return Robolectric.buildActivity(FeatureSearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls up to 300 rounds of 10 ms, about three seconds. It does not fail on timeout, and
     * callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Throws if the id is missing under root or belongs to a view other than a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWordWithItsExamplesAndNotes() throws Exception {
        FeatureSearchActivity activity = open();
        ViewGroup examples = activity.findViewById(R.id.feature_search_result_example_container);
        ViewGroup notes = activity.findViewById(R.id.feature_search_result_note_container);
        // Both containers are filled by separate server answers, so the test waits for both.
        waitFor(() -> examples.getChildCount() > 0 && notes.getChildCount() > 0);

        assertEquals("harvest", text(activity.getWindow().getDecorView(), R.id.feature_word_content));
        assertEquals(2, examples.getChildCount());
        assertEquals("Farmers bring in the harvest before the first frost.", text(examples.getChildAt(0), R.id.feature_example_content));
        // The author name is shown with a prefix label, not the bare name.
        assertEquals("作者：词汇控", text(notes.getChildAt(0), R.id.note_author_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feature_search_result_add_word).getVisibility());

        // With no panel open, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWordTappedInAnExampleIsLookedUpInThePanel() throws Exception {
        FeatureSearchActivity activity = open();
        ViewGroup examples = activity.findViewById(R.id.feature_search_result_example_container);
        waitFor(() -> examples.getChildCount() > 0);
        TextView sentence = examples.getChildAt(0).findViewById(R.id.feature_example_content);
        // Measuring at an exact 1080 px width and laying out gives the TextView a Layout, which is
        // null before layout. Without it, character offsets cannot be turned into positions.
        sentence.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        sentence.layout(0, 0, 1080, sentence.getMeasuredHeight());
        // a tap on "harvest" in "Farmers bring in the harvest before the first frost."
        int at = sentence.getText().toString().indexOf("harvest") + 2;
        float x = sentence.getTotalPaddingLeft() + sentence.getLayout().getPrimaryHorizontal(at);
        // One pixel below the line's top keeps the point inside the line that holds the offset.
        float y = sentence.getTotalPaddingTop() + sentence.getLayout().getLineTop(sentence.getLayout().getLineForOffset(at)) + 1;
        // A lone ACTION_UP at the word is the touch that starts the lookup here.
        sentence.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        TextView definition = activity.findViewById(R.id.dictionary_panel_definition);
        // The panel is filled asynchronously, and a definition starting with a part of speech
        // marks it as loaded.
        waitFor(() -> definition.getText().toString().startsWith("n."));

        assertEquals("harvest", text(activity.getWindow().getDecorView(), R.id.dictionary_panel_word));
        // The panel gives one line per part of speech, joined by a newline.
        assertEquals("n. 收获；收成\nv. 收割；收获", definition.getText().toString());

        // Back closes the panel, not the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addsTheWordBeforeADefinitionCanBeChosen() throws Exception {
        FeatureSearchActivity activity = open();
        ViewGroup definitions = activity.findViewById(R.id.feature_word_definitions);
        // The second definition row is tapped before the word is added, which the screen refuses
        // with a toast.
        definitions.getChildAt(1).performClick();
        assertEquals("你需要先把单词 [添加] 到学习计划中！", ShadowToast.getTextOfLatestToast());

        View added = activity.findViewById(R.id.feature_search_result_already_add);
        activity.findViewById(R.id.feature_search_result_add_word).performClick();
        waitFor(() -> added.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.feature_search_result_add_word).getVisibility());
        // A GET on the learning endpoint returns what the server recorded from the add post. The
        // body doubles as the assertion message.
        String sent = new OkHttpClient().newCall(new Request.Builder().url(url + "api/v1/bdc/learning").build())
                .execute().body().string();
        // The post carries the search's sense_id as a form field.
        assertTrue(sent, sent.contains("id=77"));

        // Once added, a definition can be chosen.
        ShadowToast.reset();
        definitions.getChildAt(1).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aSkinWithoutExampleColoursLeavesExamplesAndNotesInTheirOwnColours() throws Exception {
        FeatureSearchActivity activity = open();
        ViewGroup examples = activity.findViewById(R.id.feature_search_result_example_container);
        ViewGroup notes = activity.findViewById(R.id.feature_search_result_note_container);
        waitFor(() -> examples.getChildCount() > 0 && notes.getChildCount() > 0);
        TextView[] texts = {examples.getChildAt(0).findViewById(R.id.feature_example_content),
                examples.getChildAt(0).findViewById(R.id.feature_example_translation),
                notes.getChildAt(0).findViewById(R.id.note_content),
                notes.getChildAt(0).findViewById(R.id.note_author_name)};
        // Colours are captured after the data loads and before the skin is applied, so they are
        // the views' own colours.
        int[] colours = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            colours[i] = texts[i].getCurrentTextColor();
        }

        // a light skin that gives the page and the word their colours, but none to examples
        GeneralDefinitionTheme skin = new GeneralDefinitionTheme("");
        skin.putStyle("bg_color", "f4ecd8");
        skin.putStyle("word_text_color", "5b4636");
        // The view field is private, so it is read by reflection to call applyTheme directly.
        FeatureWordSearchViewImpl view = ReflectionHelpers.getField(activity, "view");
        view.applyTheme(new ThemeConfig(null, skin));

        for (int i = 0; i < texts.length; i++) {
            // The view's text is the failure message, so a failure names which text changed
            // colour.
            assertEquals(texts[i].getText().toString(), colours[i], texts[i].getCurrentTextColor());
        }
    }
}
