/*
 * Opens WordSearchDialog against a local ApiServer whose URL is set once, before any test runs. It
 * then waits for the dialog's WsItemAdapter to hold one WordCardItem and checks that card's vocab.
 * The adapter is read from the dialog's private pageAdapter field by reflection. Before each test,
 * setUp signs in user 41 and registers NoApplets with the Router. The lookUp helper repeats the
 * open-and-wait pattern for other words. One test sends every word of the seeded articles through
 * two lookup services at once. Another taps the card's add button and opens VocabularyListActivity
 * to find the saved word and its date.
 */
package com.solvilix.biz.reading.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.api.wrapper.V3VocabularyApiWrapper;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.model.User;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import applet.AppletService;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import android.content.Context;
import router.Router;
import rx.Observable;
import rx.schedulers.Schedulers;

import reading.WordCardViewHolder;
import server.ApiServer;
import wordcard.WordCardConfig;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

/**
 * Looking up a tapped word: the word is cleaned of quotes and punctuation, the dictionary entry is
 * fetched with its saved state, and the window shows one word card for it; a word added from the card
 * is listed in the vocabulary book with the date it was added.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchDialogTest {

    /**
     * The server starts once for the class, before any dialog or API client reads BASE_API_URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 41;
        // Saving the user signs user 41 in, so lookups and the vocabulary book run as that user.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        // The applet module (add-on dictionaries) registers this at start-up; it is not in the
        // build, so the user here has no applets.
        Router.getInstance().register(AppletService.class, new NoApplets());
    }

    /**
     * Every fetch returns Observable.empty(), which completes without emitting, so callers see no
     * applets and no error.
     */
    private static final class NoApplets implements AppletService {
        @Override public Observable<UserApplet> fetchUserApplet(Context c, String id, boolean server) { return Observable.empty(); }
        @Override public Observable<UserAppletList> fetch(Context c) { return Observable.empty(); }
        @Override public Observable<UserApplet> follow(Context c, String name, boolean follow) { return Observable.empty(); }
        @Override public void saveUserApplets(Context c, UserAppletList list) { }
        @Override public String getAppletStatus(Context c) { return "DISABLED"; }
        @Override public boolean isEnabled(Context c) { return false; }
    }

    @Test
    public void tappedWordShowsItsWordCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WordSearchDialog dialog = new WordSearchDialog(activity, new WordCardConfig());

        WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        // The word has quotes and a trailing comma. show writes the cleaned word back into params,
        // which is why the same field is checked afterwards.
        params.word = "'transport,'";
        params.sentence = "Goods transport is slow.";
        params.articleId = "a1001";
        params.sentenceId = "s1";
        params.skipKeyPoint = true;
        dialog.show(params);

        assertEquals("transport", params.word.toString());
        assertTrue(dialog.isShowing());

        // The adapter is read right after show and then polled every 50 ms, up to 100 rounds (5
        // s), draining the main looper each time.
        WsItemAdapter adapter = pageAdapter(dialog);
        for (int i = 0; i < 100 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getItemCount());
        WordCardViewHolder.WordCardItem card = (WordCardViewHolder.WordCardItem) adapter.getItem(0);
        assertEquals("transport", card.vocab.getContent());
        // The id comes from the entry that the local server returns for this word.
        assertEquals("12", card.vocab.getIdStr());

        // another word gets its own entry
        card = lookUp(activity, "Harvest.", "The harvest was late.");
        // "Harvest." is lowercased and loses its period before the lookup.
        assertEquals("harvest", card.vocab.getContent());
        assertEquals("34", card.vocab.getIdStr());
    }

    /** Each word of the seeded reading texts has its entry in both lookups; an inflected form shows its base word. */
    @Test
    public void everyWordOfTheSeededTextsHasItsEntry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflected forms resolve to their base word: planting gives plant, told gives tell.
        assertEquals("plant", lookUp(activity, "planting", "Many cities are planting trees.").vocab.getContent());
        assertEquals("tell", lookUp(activity, "told", "They told me to study geography instead.").vocab.getContent());
        java.util.Set<String> words = new java.util.TreeSet<>();
        for (String text : new String[]{"news/articles/na1", "news/articles/a1001", "api/v2/news/articles/a2001",
                "api/v2/news/articles/3001", "api/v2/news/articles/3002", "reading/articles/art1",
                "reading/articles/bk1-c1", "reading/articles/bk1-c2", "news/articles/na2", "news/articles/wa1", "news/articles/wa2"}) {
            // Each seed is read from the classpath as UTF-8 at /server/data/ plus the path plus
            // .json.
            JsonObject seed = JsonParser.parseReader(new java.io.InputStreamReader(ApiServer.class.getResourceAsStream(
                    "/server/data/" + text + ".json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            // Some seeds wrap their fields in a data object and others keep them at the top level.
            seed = seed.has("data") ? seed.getAsJsonObject("data") : seed;
            // Tags are replaced with spaces so that words on either side of a tag do not run
            // together.
            String content = seed.get("title_en").getAsString() + seed.get("content").getAsString().replaceAll("<[^>]*>", " ");
            // Splitting on anything but letters and hyphens keeps hyphenated words whole;
            // "well-known cities." gives "well-known" and "cities".
            words.addAll(java.util.Arrays.asList(content.split("[^A-Za-z-]+")));
        }
        // A text that starts with a separator yields an empty first element, which is removed
        // here. The TreeSet already removed duplicates and sorted the words.
        words.remove("");
        // each word through the readers' lookup and the dictionary's, side by side
        List<String> missing = Observable.from(words).flatMap(word -> ReadingApiService.getInstance(activity)
                .getComplexWordSenses(word, "", "s1", 0).zipWith(V3VocabularyApiWrapper.getInstance(activity).fetchVocData(word),
                        (senses, entry) -> senses.isEmpty() || entry.vocabulary == null ? word : "")
                .subscribeOn(Schedulers.io())).filter(word -> !word.isEmpty()).toList().toBlocking().single();
        // Each word maps to itself when either lookup comes back empty, and to an empty string
        // otherwise. subscribeOn(io) runs the lookups concurrently, and toBlocking().single()
        // waits for all of them, so a failure lists every word that has no entry.
        assertEquals(Collections.emptyList(), missing);
    }

    @Test
    public void addedWordShowsInTheVocabularyBook() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        lookUp(activity, "species", "Scientists counted twice as many species as ten years ago.");
        // The latest dialog is the word search dialog that lookUp just opened.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // getIdentifier returns 0 for an unknown name, so a renamed view makes findViewById return
        // null and the click throw.
        android.view.View add = dialog.findViewById(activity.getResources().getIdentifier("btn_group_add", "id", activity.getPackageName()));
        add.performClick();
        // The two-second idle gives the add request time to finish before the book is opened.
        idle(2000);

        VocabularyListActivity book = Robolectric.buildActivity(VocabularyListActivity.class,
                VocabularyListActivity.createIntent(activity)).setup().get();
        idle(2000);
        android.widget.TextView word = book.findViewById(activity.getResources().getIdentifier("word", "id", activity.getPackageName()));
        assertEquals("species", word.getText().toString());
        android.widget.TextView date = book.findViewById(activity.getResources().getIdentifier("date", "id", activity.getPackageName()));
        // Only the presence of a date is checked, not its format.
        assertTrue(date.getText().length() > 0);
    }

    /**
     * Runs ms/50 rounds of a 50 ms sleep and a looper drain; 2000 gives 40 rounds.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long i = 0; i < ms; i += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private WordCardViewHolder.WordCardItem lookUp(Activity activity, String word, String sentence) throws Exception {
        WordSearchDialog dialog = new WordSearchDialog(activity, new WordCardConfig());
        WordSearchDialog.SearchParams params = new WordSearchDialog.SearchParams();
        params.word = word;
        params.sentence = sentence;
        // lookUp sends sentence id s2, unlike the first test's s1, and fails unless exactly one
        // card arrives.
        params.sentenceSource = sentence; // the reader sends the sentence with the word marked
        params.articleId = "a1001";
        params.sentenceId = "s2";
        params.skipKeyPoint = true;
        dialog.show(params);
        WsItemAdapter adapter = pageAdapter(dialog);
        for (int i = 0; i < 100 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getItemCount());
        return (WordCardViewHolder.WordCardItem) adapter.getItem(0);
    }

    private static WsItemAdapter pageAdapter(WordSearchDialog dialog) throws Exception {
        // The field name is looked up as a string, so renaming pageAdapter makes this throw
        // NoSuchFieldException.
        Field field = WordSearchDialog.class.getDeclaredField("pageAdapter");
        field.setAccessible(true);
        return (WsItemAdapter) field.get(dialog);
    }
}
